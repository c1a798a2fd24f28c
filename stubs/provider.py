#!/usr/bin/env python3
"""Stand-in for the provider's panel and website (the real servers are not here).

Run: python3 stubs/provider.py PORT   (listens on 127.0.0.1; data in provider.json beside it)
Answers are computed from the request and that data; wherever an answer names the website,
web player or TV page it uses the stand-in's own address, from the request's Host header.
"""
import json
import random
import re
import sys
import time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from pathlib import Path
from urllib.parse import parse_qs, urlsplit

DATA = json.loads(Path(__file__).with_name("provider.json").read_text())
EMAIL = re.compile(r"[^@\s]+@[^@\s]+\.[^@\s]+")
SENT = {}  # email -> when its last code went out


class Handler(BaseHTTPRequestHandler):
    def answer(self, body, status=200):
        raw = json.dumps(body).encode()
        self.send_response(status)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(raw)))
        self.end_headers()
        self.wfile.write(raw)

    def do_GET(self):
        url = urlsplit(self.path)
        q = {k: v[0] for k, v in parse_qs(url.query).items()}
        if url.path == "/player_api.php":
            pair = (q.get("username"), q.get("password"))
            if not any((a.get("username"), a.get("password")) == pair for a in DATA["accounts"] if "username" in a):
                return self.answer({"user_info": {"auth": 0}})
            lists = {"get_live_categories": "categories", "get_live_streams": "streams"}
            if q.get("action") in lists:
                return self.answer(DATA[lists[q["action"]]])
            return self.answer({"error": "unknown_action"}, 400)
        if url.path == "/api/app/update":
            return self.answer({"versionCode": DATA["update"]["versionCode"], "apk": DATA["update"]["apk"]})
        self.answer({"error": "not_found"}, 404)

    def do_POST(self):
        raw = self.rfile.read(int(self.headers.get("Content-Length") or 0)).decode()
        if self.path == "/support_api.php":
            if parse_qs(raw).get("action") != ["app_info"]:
                return self.answer({"error": "unknown_action"}, 400)
            site = "http://" + self.headers.get("Host", "127.0.0.1")
            info = {k: DATA[k] for k in ("name", "support", "sports", "catchup", "login_pictures")}
            return self.answer(dict(info, website=site, web_player=site + "/player", tv_page=site + "/tv", **{"": True}))
        if self.path in ("/api/app/otp", "/api/app/signup"):
            try:
                email = str(json.loads(raw).get("email", "")).strip().lower()
            except (ValueError, AttributeError):
                email = ""
            known = any(a.get("email", "").lower() == email for a in DATA["accounts"])
            if not EMAIL.fullmatch(email):
                return self.answer({"ok": False, "error": "bad_email"})
            if self.path.endswith("otp") and not known:
                return self.answer({"ok": False, "error": "not_found"})
            if time.time() - SENT.get(email, 0) < 60:
                return self.answer({"ok": False, "error": "slow_down"})
            SENT[email] = time.time()
            if not known:
                DATA["accounts"].append({"email": email})
            print(f"sign-in code for {email}: {random.randrange(10**6):06d}", flush=True)
            return self.answer({"ok": True})
        self.answer({"error": "not_found"}, 404)


if __name__ == "__main__":
    ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1])), Handler).serve_forever()
