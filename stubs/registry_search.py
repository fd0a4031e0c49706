#!/usr/bin/env python3
"""Stand-in for a registry's v1 search API (GET /v1/_ping, GET /v1/search?q=TERM&n=LIMIT).

The local docker-registry speaks API v2 only and Docker Hub cannot be reached, so this answers the
engine's search from the real local registry's catalog (/v2/_catalog): the repositories whose name
holds the term, cut at the limit.
Usage: registry_search.py PORT CATALOG_BASE_URL   (e.g. 5001 http://127.0.0.1:5000)
"""
import json
import sys
import urllib.request
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

PORT, CATALOG = int(sys.argv[1]), sys.argv[2].rstrip("/")


class Search(BaseHTTPRequestHandler):
    def answer(self, status, body):
        data = json.dumps(body).encode()
        self.send_response(status)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_GET(self):
        url = urlparse(self.path)
        if url.path == "/v1/_ping":
            return self.answer(200, True)
        if url.path != "/v1/search":
            return self.answer(404, {"error": "not found"})
        query = parse_qs(url.query)
        term = query.get("q", [""])[0]
        limit = int(query.get("n", ["25"])[0])
        with urllib.request.urlopen(CATALOG + "/v2/_catalog") as response:
            repositories = json.load(response).get("repositories") or []
        results = [{"name": name, "description": "", "star_count": 0, "is_official": False, "is_automated": False}
                   for name in repositories if term in name][:limit]
        self.answer(200, {"query": term, "num_results": len(results), "results": results})


ThreadingHTTPServer(("127.0.0.1", PORT), Search).serve_forever()
