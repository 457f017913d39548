#!/usr/bin/env python3
"""Stand-in for the apps-list server that Second_Act.callJson posts to.

Usage: list_server.py [URL [KEY]], with the build's defaults of api.url and api.key. It listens on
127.0.0.1 at URL's port and answers a POST of {"key", "page", "limit", "subcat_id"} with
{"status": "1", "data": [...]}: the items of apps.json of that subcat_id, paged; with
{"status": "0", "data": []} when the key differs from KEY. A GET serves a PNG of this folder,
such as the items' image app.png."""
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
URL = urlsplit(sys.argv[1] if len(sys.argv) > 1 else "http://127.0.0.1:8765/list")
KEY = sys.argv[2] if len(sys.argv) > 2 else "local-key"
with open(os.path.join(HERE, "apps.json")) as f:
    ITEMS = json.load(f)


class Handler(BaseHTTPRequestHandler):
    def answer(self, body, kind):
        self.send_response(200)
        self.send_header("Content-Type", kind)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_POST(self):
        ask = json.loads(self.rfile.read(int(self.headers["Content-Length"])))
        answer = {"status": "0", "data": []}
        if ask.get("key") == KEY:
            page, limit = int(ask.get("page", 1)), int(ask.get("limit", 100))
            items = [dict(item, image_path=f"{URL.scheme}://{URL.netloc}/{item['image_path']}")
                     for item in ITEMS if item["subcat_id"] == ask.get("subcat_id")]
            answer = {"status": "1", "data": items[(page - 1) * limit:page * limit]}
        self.answer(json.dumps(answer).encode(), "application/json")

    def do_GET(self):
        path = os.path.join(HERE, os.path.basename(self.path))
        if not path.endswith(".png") or not os.path.isfile(path):
            self.send_error(404)
            return
        with open(path, "rb") as f:
            self.answer(f.read(), "image/png")


HTTPServer(("127.0.0.1", URL.port), Handler).serve_forever()
