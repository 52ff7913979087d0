#!/usr/bin/env python3
"""Stand-in backend for tests and local runs of the app (not the real service).

Start:  python3 stubs/server/server.py --port 8080     (--port 0 picks a free port)
It binds 127.0.0.1 only, prints "READY <port>" on stdout when it listens, and keeps all state in
memory, seeded from stubs/server/data.json (or --data FILE). Paths are served at the root and also
under an optional "/api" prefix; the app's base URL points here (e.g. http://127.0.0.1:8080/).

Real work done from the input: sign-in codes (random, written to stderr because the SMS is a
device; tests read them from GET /__test__/code?phone=...; stored feedback from /__test__/<list>), random session tokens checked on every
private call (401 otherwise), profiles, order totals priced from data.json (+ delivery cost,
- bonuses), orders, feedback, notifications, saved addresses, money box counters, news paging.
The payment page is the payment gateway's stand-in (billing): it always answers unpaid, redirecting
to the order's failure URL. GET /__test__/tech_works?on=1|0 switches maintenance (503);
GET /__test__/user?phone=... shows a user with its private counters and posted feedback.
GET /privacy is the outside privacy-policy page the sign-in dialog opens (HTML from data.json).
Python 3 standard library only.
"""

import argparse
import copy
import datetime
import json
import math
import os
import re
import secrets
import sys
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

PHONE_RE = re.compile(r"^\+\d{10,15}$")
CODE_LENGTH = 4

def now_iso():
    return datetime.datetime.now(datetime.timezone.utc).strftime("%Y-%m-%dT%H:%M:%SZ")

def now_local_text():
    return datetime.datetime.now().strftime("%Y-%m-%d %H:%M")

class ApiError(Exception):
    def __init__(self, status, message):
        super().__init__(message)
        self.status = status
        self.message = message

def money(value):
    return round(float(value) + 1e-9, 2)

def distance_m(lat1, lng1, lat2, lng2):
    r = 6371000.0
    d_lat = math.radians(lat2 - lat1)
    d_lng = math.radians(lng2 - lng1)
    a = math.sin(d_lat / 2) ** 2 + math.cos(math.radians(lat1)) * math.cos(math.radians(lat2)) * math.sin(d_lng / 2) ** 2
    return 2 * r * math.asin(min(1.0, math.sqrt(a)))

def zone_contains(zone, lat, lng):
    inside = False
    j = len(zone) - 1
    for i in range(len(zone)):
        a, b = zone[i], zone[j]
        if (a["lat"] > lat) != (b["lat"] > lat) and lng < (b["lng"] - a["lng"]) * (lat - a["lat"]) / (b["lat"] - a["lat"]) + a["lng"]:
            inside = not inside
        j = i
    return inside

class State:
    """All server data; every access goes through the lock."""

    def __init__(self, data):
        self.lock = threading.RLock()
        self.data = data
        self.tech_works = bool(data.get("tech_works", False))
        self.codes = {}          # phone -> code
        self.sessions = {}       # token -> user id
        self.users = {}          # id -> profile (+ private keys starting with "_")
        self.orders = {}         # id -> stored order
        self.notifications = {}  # id -> notification (with "_user")
        self.addresses = {}      # id -> address (with "_user")
        self.feedback = []
        self.push_feedback = []
        self.establishment_feedback = []
        self.waiter_calls = []
        self.images = {}         # name -> (content type, bytes)
        self.baskets = {}        # user id -> list of {product_id, quantity, modification_ids}
        self.next_ids = {"order": 1, "notification": 1, "address": 1, "user": 1, "image": 1}
        self.products = {}
        for category in data["catalog"]:
            for product in category["products"]:
                self.products[product["id"]] = product
        data["establishments"] = [dict(data.get("establishment_defaults", {}), **e) for e in data["establishments"]]
        self.establishments = {e["id"]: e for e in data["establishments"]}
        for seed in data.get("users", []):
            self.seed_user(seed)

    def next_id(self, kind):
        value = self.next_ids[kind]
        self.next_ids[kind] = value + 1
        return value

    def seed_user(self, seed):
        seed = copy.deepcopy(seed)
        user = {k: seed.get(k) for k in ("id", "name", "cup_balance", "surname", "middle_name", "birthday", "sex",
                                        "card_number", "balance", "email", "phone", "city_id",
                                        "send_notifications", "image", "loyalty_system")}
        user["_points"] = seed.get("points", 0)
        user["_moneybox"] = {str(k): v for k, v in seed.get("moneybox", {}).items()}
        user["_bonus_card_shows"] = 0
        user["_pickup"] = None
        self.users[user["id"]] = user
        self.next_ids["user"] = max(self.next_ids["user"], int(user["id"]) + 1)
        for address in seed.get("addresses", []):
            address = dict(address)
            address["_user"] = user["id"]
            self.addresses[address["id"]] = address
            self.next_ids["address"] = max(self.next_ids["address"], address["id"] + 1)
        for note in seed.get("notifications", []):
            self.add_notification(user["id"], note["title"], note["text"], note.get("type"), date=note.get("date"))
        for order in seed.get("orders", []):
            self.place_order(user, order, base_url="", seeded=True)

    def user_by_phone(self, phone):
        for user in self.users.values():
            if user["phone"] == phone:
                return user
        return None

    def create_user(self, phone):
        user_id = str(self.next_id("user"))
        user = {"id": user_id, "name": None, "cup_balance": 0, "surname": None, "middle_name": None, "birthday": None,
                "sex": 0, "card_number": "%012d" % (100000000000 + int(user_id) * 7919), "balance": 0.0,
                "email": None, "phone": phone, "city_id": self.data["cities"][0]["id"] if self.data["cities"] else None,
                "send_notifications": 1, "image": None, "loyalty_system": "levels",
                "_points": 0, "_moneybox": {}, "_bonus_card_shows": 0, "_pickup": None}
        self.users[user_id] = user
        return user

    def level_of(self, user):
        levels = sorted(self.data.get("loyalty_levels", []), key=lambda lv: lv["min_points"])
        if not levels or user.get("loyalty_system") in (None, "none"):
            return None
        points = user["_points"]
        current = levels[0]
        following = None
        for i, level in enumerate(levels):
            if points >= level["min_points"]:
                current = level
                following = levels[i + 1] if i + 1 < len(levels) else None
        return {"current_level": current["name"], "next_level": following["name"] if following else None,
                "points": points, "level_image": None, "discount": current["discount"],
                "max_points": following["min_points"] if following else current["min_points"],
                "level_loyalty_system": user.get("loyalty_system")}

    def profile(self, user):
        out = {k: v for k, v in user.items() if not k.startswith("_")}
        out["level"] = self.level_of(user)
        return out

    def add_notification(self, user_id, title, text, kind=None, order_id=None, date=None):
        note_id = self.next_id("notification")
        self.notifications[note_id] = {"id": note_id, "title": title, "text": text, "date": date or now_local_text(),
                                       "is_read": False, "type": kind, "order_id": order_id, "_user": user_id}
        return self.notifications[note_id]

    def establishment(self, est_id):
        est = self.establishments.get(est_id)
        if est is None:
            raise ApiError(404, "Establishment %s not found" % est_id)
        return est

    def catalog_for(self, est):
        ids = est.get("category_ids")
        return [c for c in self.data["catalog"] if ids is None or c["id"] in ids]

    def product_in(self, est, product_id):
        for category in self.catalog_for(est):
            for product in category["products"]:
                if product["id"] == product_id:
                    return product
        return None

    def place_order(self, user, body, base_url, seeded=False):
        """Prices the posted products from the data, validates the order and stores it."""
        try:
            est = self.establishment(int(body.get("establishment_id")))
        except (TypeError, ValueError):
            raise ApiError(400, "establishment_id is required")
        delivery_type = body.get("delivery_type")
        if delivery_type not in ("delivery", "pickup"):
            raise ApiError(400, "delivery_type must be delivery or pickup")
        if delivery_type == "delivery" and not est["has_delivery"]:
            raise ApiError(400, "This establishment does not deliver")
        if delivery_type == "pickup" and not est["has_pickup"]:
            raise ApiError(400, "This establishment has no pickup")
        payment = next((p for p in est.get("payment_types") or [] if p["payment_type"] == body.get("payment_type")), None)
        if payment is None:
            raise ApiError(400, "Payment type %s is not accepted here" % body.get("payment_type"))
        lines = body.get("products") or []
        if not lines:
            raise ApiError(400, "The order has no products")
        order_products = []
        products_sum = 0.0
        for line in lines:
            product = self.product_in(est, int(line.get("product_id", 0)))
            if product is None:
                raise ApiError(400, "Product %s is not on the menu" % line.get("product_id"))
            quantity = int(line.get("quantity", 0))
            if quantity < 1:
                raise ApiError(400, "Quantity of %s must be positive" % product["description"]["title"])
            chosen = [int(m) for m in line.get("modification_ids") or []]
            picked = []
            for category in product.get("modifications", []):
                in_category = [m for m in category["modifications"] if m["id"] in chosen]
                if category["type"] == "single" and len(in_category) > 1:
                    raise ApiError(400, "Only one %s may be chosen" % category["description"]["title"])
                picked.extend(in_category)
            unknown = set(chosen) - {m["id"] for m in picked}
            if unknown:
                raise ApiError(400, "Unknown modifications %s for %s" % (sorted(unknown), product["description"]["title"]))
            unit = money(product["price"] + sum(m["price"] for m in picked))
            products_sum += unit * quantity
            order_products.append({"product_id": product["id"], "title": product["description"]["title"],
                                   "image": product.get("image"), "quantity": quantity, "price": unit,
                                   "sum": money(unit * quantity), "modification_ids": [m["id"] for m in picked],
                                   "modifications": picked})
        products_sum = money(products_sum)
        address = None
        delivery_price = 0.0
        if delivery_type == "delivery":
            addr = body.get("address") or {}
            street = ", ".join(x for x in [(addr.get("street") or "").strip(), (addr.get("home") or "").strip()] if x)
            if not street:
                raise ApiError(400, "A delivery address is required")
            lat, lng = addr.get("lat"), addr.get("lng")
            if lat is not None and lng is not None and not seeded:
                zone = est.get("delivery_zone")
                if zone and len(zone) >= 3:
                    inside = zone_contains(zone, lat, lng)
                else:
                    radius = est.get("delivery_radius") or 0
                    inside = radius <= 0 or distance_m(est["latitude"], est["longitude"], lat, lng) <= radius
                if not inside:
                    raise ApiError(400, "The address is outside the delivery area")
            if products_sum < (est.get("min_order_sum") or 0):
                raise ApiError(400, "The minimal delivery order is %.2f" % est["min_order_sum"])
            free_from = est.get("free_delivery_from")
            delivery_price = 0.0 if free_from is not None and products_sum >= free_from else money(est.get("delivery_price") or 0)
            address = {"street": street, "apartments": addr.get("apartment") or None,
                       "coordinates": "%s,%s" % (lat, lng) if lat is not None and lng is not None else ""}
        percent = (est.get("bonus") or {}).get("percent") or 0
        max_bonuses = min(math.floor(products_sum * percent / 100), math.floor(user["balance"]))
        bonuses = max(0, min(int(body.get("bonuses") or 0), max_bonuses))
        after_bonuses = money(products_sum - bonuses)
        accrual = money(math.floor(after_bonuses * self.data.get("bonus_accrual_percent", 0)) / 100)
        order_id = self.next_id("order")
        status = body.get("status", "new") if seeded else "new"
        titles = self.data.get("status_titles", {})
        count_clients = int(body.get("count_clients") or 1)
        cutleries = body.get("cutleries") or []
        order = {
            "id": order_id, "number": str(1000 + order_id), "count_clients": count_clients,
            "establishment": {k: v for k, v in est.items() if k not in ("recommended", "category_ids")},
            "status": {"status": status, "description": {"title": titles.get(status, status), "subtitle": "",
                                                         "description": "", "address": ""}},
            "date": body.get("date") if seeded and body.get("date") else now_iso(),
            "on_time": body.get("on_time"), "delivery_type": delivery_type, "delivery_price": delivery_price,
            "sum": after_bonuses, "address": address, "comment": (body.get("comment") or "").strip() or None,
            "payment_type": payment, "order_products": order_products,
            "points": {"spent": float(bonuses), "accrual": accrual}, "has_repeat": True,
            "telephones": list(est.get("phones") or []),
            "_user": user["id"], "_cutleries": cutleries, "_call": bool(body.get("call")),
            "_change_from": body.get("change_from") or "",
        }
        self.orders[order_id] = order
        total = money(after_bonuses + delivery_price)
        if not seeded:
            user["balance"] = money(user["balance"] - bonuses + accrual)
            user["_points"] += int(after_bonuses)
            self.count_moneybox(user, order_products)
            self.add_notification(user["id"], "Order #%s accepted" % order["number"],
                                  "Total %.2f. We will let you know when it is ready." % total,
                                  "change_order_status", order_id=order_id)
        result = {"id": order_id, "number": order["number"], "sum": products_sum, "delivery_price": delivery_price,
                  "bonuses": float(bonuses), "total": total, "payment": None}
        if payment["payment_type"] == "online":
            result["payment"] = {"payment_ref": "%s/payment/%d" % (base_url, order_id),
                                 "success_url": "%s/payment/%d/success" % (base_url, order_id),
                                 "failure_url": "%s/payment/%d/failure" % (base_url, order_id)}
        order["_payment"] = result["payment"]
        return result

    def count_moneybox(self, user, order_products):
        for template in self.data.get("moneybox_templates", []):
            bought = 0
            for line in order_products:
                product = self.products.get(line["product_id"], {})
                if line["product_id"] in template.get("product_ids", []) or product.get("category_id") == template.get("product_category"):
                    bought += line["quantity"]
            if bought:
                key = str(template["id"])
                user["_moneybox"][key] = user["_moneybox"].get(key, 0) + bought

    def public_order(self, order):
        return {k: v for k, v in order.items() if not k.startswith("_")}

def multipart_parts(content_type, raw):
    """name -> (filename, content type, bytes) of a multipart/form-data body."""
    match = re.search(r'boundary="?([^";]+)"?', content_type)
    if not match:
        raise ApiError(400, "multipart boundary missing")
    delimiter = b"--" + match.group(1).encode("latin-1")
    parts = {}
    for chunk in raw.split(delimiter)[1:]:
        if chunk.startswith(b"--"):
            break
        head, _, body = chunk.lstrip(b"\r\n").partition(b"\r\n\r\n")
        if body.endswith(b"\r\n"):
            body = body[:-2]
        headers = {}
        for line in head.decode("utf-8", "replace").split("\r\n"):
            key, _, value = line.partition(":")
            headers[key.strip().lower()] = value.strip()
        disposition = headers.get("content-disposition", "")
        name = re.search(r'\bname="([^"]*)"', disposition)
        filename = re.search(r'filename="([^"]*)"', disposition)
        if name:
            parts[name.group(1)] = (filename.group(1) if filename else None,
                                    headers.get("content-type", "application/octet-stream").lower(), body)
    return parts

def json_body(handler):
    length = int(handler.headers.get("Content-Length") or 0)
    raw = handler.rfile.read(length) if length else b""
    if not raw:
        return {}
    try:
        value = json.loads(raw.decode("utf-8"))
    except (UnicodeDecodeError, ValueError):
        raise ApiError(400, "Body is not JSON")
    if not isinstance(value, dict):
        raise ApiError(400, "Body must be a JSON object")
    return value

class Handler(BaseHTTPRequestHandler):
    server_version = "StubBackend/1.0"
    state = None  # set in main()

    def log_message(self, fmt, *args):
        sys.stderr.write("[server] %s\n" % (fmt % args))

    def do_GET(self):
        self.dispatch("GET")

    def do_POST(self):
        self.dispatch("POST")

    def do_PUT(self):
        self.dispatch("PUT")

    def do_DELETE(self):
        self.dispatch("DELETE")

    def send_json(self, status, payload):
        body = json.dumps(payload, ensure_ascii=False).encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def send_raw(self, status, content_type, body, headers=None):
        self.send_response(status)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(body)))
        for key, value in (headers or {}).items():
            self.send_header(key, value)
        self.end_headers()
        self.wfile.write(body)

    def token(self):
        value = (self.headers.get("Authorization") or "").strip()
        return value.split()[-1] if value else ""

    def current_user(self, required=True):
        user_id = self.state.sessions.get(self.token())
        user = self.state.users.get(user_id) if user_id else None
        if user is None and required:
            raise ApiError(401, "Unauthorized")
        return user

    def dispatch(self, method):
        url = urlparse(self.path)
        path = url.path
        prefix = ""
        if path == "/api" or path.startswith("/api/"):
            prefix = "/api"
            path = path[4:]
        path = path.strip("/")
        self.query = {k: v[-1] for k, v in parse_qs(url.query).items()}
        self.base_url = "http://%s%s" % (self.headers.get("Host") or "127.0.0.1", prefix)
        try:
            with self.state.lock:
                if self.state.tech_works and not (path.startswith("__test__") or path in ("tech-works", "config")):
                    raise ApiError(503, "Technical works")
                self.route(method, path)
        except ApiError as error:
            self.send_json(error.status, {"code": error.status, "message": error.message})
        except Exception as error:  # a bug in the stand-in: report it instead of dropping the socket
            self.log_message("error %r", error)
            self.send_json(500, {"code": 500, "message": str(error)})

    def route(self, method, path):
        parts = path.split("/") if path else []
        for (m, pattern), func in ROUTES:
            if m != method or len(pattern) != len(parts):
                continue
            args = []
            for want, got in zip(pattern, parts):
                if want == "*":
                    args.append(got)
                elif want != got:
                    break
            else:
                return func(self, *args)
        raise ApiError(404, "No such endpoint: %s /%s" % (method, path))

    def int_arg(self, value, name="id"):
        try:
            return int(value)
        except (TypeError, ValueError):
            raise ApiError(400, "%s must be a number" % name)

    def test_code(self):
        phone = self.query.get("phone", "")
        code = self.state.codes.get(phone)
        if code is None:
            raise ApiError(404, "No code was sent to %s" % phone)
        self.send_json(200, {"phone": phone, "code": code})

    def test_tech_works(self):
        self.state.tech_works = self.query.get("on", "1") in ("1", "true", "yes")
        self.send_json(200, {"isTechWorks": self.state.tech_works})

    def test_list(self, name):
        if name not in ("feedback", "push_feedback", "establishment_feedback", "waiter_calls"):
            raise ApiError(404, "No such list: %s" % name)
        self.send_json(200, getattr(self.state, name))

    def test_user(self):
        user = self.state.user_by_phone(self.query.get("phone", "")) or {}
        self.send_json(200, dict(user, _feedback=[f for f in self.state.feedback if f["user"] == user.get("id")]))

    def auth_phone(self):
        phone = str(json_body(self).get("phone", "")).strip()
        if not PHONE_RE.match(phone):
            raise ApiError(400, "Invalid phone number")
        code = "".join(secrets.choice("0123456789") for _ in range(CODE_LENGTH))
        self.state.codes[phone] = code
        sys.stderr.write("[sms] sign-in code for %s: %s\n" % (phone, code))
        sys.stderr.flush()
        self.send_json(200, {"phone": phone, "code_length": CODE_LENGTH})

    def auth_code(self):
        body = json_body(self)
        phone = str(body.get("phone", "")).strip()
        code = str(body.get("code", "")).strip()
        expected = self.state.codes.get(phone)
        if expected is None or not secrets.compare_digest(expected, code):
            raise ApiError(400, "Wrong code")
        del self.state.codes[phone]
        user = self.state.user_by_phone(phone) or self.state.create_user(phone)
        token = secrets.token_hex(20)
        self.state.sessions[token] = user["id"]
        self.send_json(200, {"token": token, "need_fill_data": not (user.get("name") or "").strip()})

    def auth_logout(self):
        self.current_user()
        self.state.sessions.pop(self.token(), None)
        self.send_json(200, {})

    def tech_works(self):
        self.send_json(200, {"isTechWorks": self.state.tech_works})

    def privacy(self):
        self.send_raw(200, "text/html; charset=utf-8", self.state.data.get("privacy_policy", "").encode("utf-8"))

    def config(self):
        data = self.state.data
        self.send_json(200, {"tech_works": self.state.tech_works, "min_version_code": data.get("min_version_code", 0),
                             "support_phones": data.get("support_phones", [])})

    def cities(self):
        self.send_json(200, self.state.data["cities"])

    def news(self):
        page = max(1, self.int_arg(self.query.get("page", "1"), "page"))
        size = max(1, min(100, self.int_arg(self.query.get("page_size", "10"), "page_size")))
        items = sorted(self.state.data["news"], key=lambda n: n.get("start") or "", reverse=True)
        total_pages = max(1, math.ceil(len(items) / size))
        self.send_json(200, {"count": len(items), "page": page, "total_pages": total_pages,
                             "items": items[(page - 1) * size: page * size]})

    def news_by_id(self, news_id):
        news_id = self.int_arg(news_id)
        item = next((n for n in self.state.data["news"] if n["id"] == news_id), None)
        if item is None:
            raise ApiError(404, "News %d not found" % news_id)
        self.send_json(200, item)

    def public_est(self, est):
        return {k: v for k, v in est.items() if k not in ("recommended", "category_ids")}

    def establishments(self):
        city = self.query.get("city_id")
        items = [self.public_est(e) for e in self.state.data["establishments"] if not city or e["city_id"] == city]
        self.send_json(200, items)

    def establishment(self, est_id):
        self.send_json(200, self.public_est(self.state.establishment(self.int_arg(est_id))))

    def catalog(self, est_id):
        est = self.state.establishment(self.int_arg(est_id))
        self.send_json(200, self.state.catalog_for(est))

    def delivery_rules(self, est_id):
        est = self.state.establishment(self.int_arg(est_id))
        rules = []
        if est["has_delivery"]:
            rules.append(("Minimal order", "Delivery from %.2f" % (est.get("min_order_sum") or 0)))
            rules.append(("Delivery cost", "%.2f per order" % (est.get("delivery_price") or 0)))
            if est.get("free_delivery_from") is not None:
                rules.append(("Free delivery", "For orders from %.2f" % est["free_delivery_from"]))
            hours = est.get("delivery_times") or []
            if hours:
                rules.append(("Delivery hours", "%s - %s" % (hours[0]["from"], hours[0]["to"])))
        if est["has_pickup"]:
            rules.append(("Pickup", est["description"]["address"]))
        percent = (est.get("bonus") or {}).get("percent")
        if percent:
            rules.append(("Bonuses", "Up to %d%% of the order can be paid with bonuses" % percent))
        self.send_json(200, [{"id": i + 1, "description": {"title": t, "subtitle": "", "description": d, "address": ""}}
                             for i, (t, d) in enumerate(rules)])

    def recommended(self, est_id):
        est = self.state.establishment(self.int_arg(est_id))
        raw = self.query.get("products") or self.query.get("exclude") or ""
        in_basket = {int(x) for x in raw.split(",") if x.strip().isdigit()}
        items = []
        for product_id in est.get("recommended", []):
            product = self.state.product_in(est, product_id)
            if product is not None and product_id not in in_basket:
                items.append(product)
        self.send_json(200, items)

    def profile(self):
        self.send_json(200, self.state.profile(self.current_user()))

    def profile_update(self):
        user = self.current_user()
        body = json_body(self)
        for key in ("name", "surname", "middle_name", "birthday", "email", "city_id"):
            if key in body and body[key] is not None:
                value = str(body[key]).strip()
                if key == "email" and value and not re.match(r"^[^@\s]+@[^@\s]+\.[^@\s]+$", value):
                    raise ApiError(400, "Invalid e-mail")
                if key == "city_id" and value and value not in {c["id"] for c in self.state.data["cities"]}:
                    raise ApiError(400, "Unknown city")
                if key == "name" and not value:
                    raise ApiError(400, "Name must not be empty")
                user[key] = value or None
        if body.get("sex") is not None:
            user["sex"] = self.int_arg(body["sex"], "sex")
        self.send_json(200, self.state.profile(user))

    def profile_notifications(self):
        user = self.current_user()
        value = json_body(self).get("send_notifications")
        if value not in (0, 1, True, False):
            raise ApiError(400, "send_notifications must be 0 or 1")
        user["send_notifications"] = int(value)
        self.send_json(200, self.state.profile(user))

    def profile_balance(self):
        user = self.current_user()
        self.send_json(200, [{"type": "bonuses", "balance": user["balance"], "cup_balance": user["cup_balance"]}])

    def bonus_card_showed(self):
        user = self.current_user()
        user["_bonus_card_shows"] += 1
        self.send_json(200, {"shows": user["_bonus_card_shows"]})

    def profile_image(self):
        user = self.current_user()
        content_type = self.headers.get("Content-Type") or ""
        length = int(self.headers.get("Content-Length") or 0)
        raw = self.rfile.read(length) if length else b""
        if "multipart/form-data" not in content_type:
            raise ApiError(400, "multipart/form-data expected")
        image = multipart_parts(content_type, raw).get("image")
        if image is None:
            raise ApiError(400, "Part \"image\" is missing")
        filename, part_type, data = image
        if not data:
            raise ApiError(400, "The image is empty")
        ext = os.path.splitext(filename or "")[1] or ".jpg"
        name = "%s_%d%s" % (user["id"], self.state.next_id("image"), ext)
        if not part_type.startswith("image/"):
            part_type = "image/png" if data[:4] == b"\x89PNG" else "image/jpeg"
        self.state.images[name] = (part_type, data)
        user["image"] = "%s/images/%s" % (self.base_url, name)
        self.send_json(200, self.state.profile(user))

    def profile_image_delete(self):
        user = self.current_user()
        if user.get("image"):
            self.state.images.pop(user["image"].rsplit("/", 1)[-1], None)
        user["image"] = None
        self.send_json(200, self.state.profile(user))

    def image(self, name):
        item = self.state.images.get(name)
        if item is None:
            raise ApiError(404, "No such image")
        self.send_raw(200, item[0], item[1])

    def bonus_card_info(self):
        user = self.current_user()
        info = self.state.data.get("bonus_card_info", {})
        description = info.get("description", "").replace("{percent}", str(self.state.data.get("bonus_accrual_percent", 0)))
        level = self.state.level_of(user)
        if level:
            description += " Your level: %s (%s discount), %d points." % (level["current_level"], level["discount"], level["points"])
            if level["next_level"]:
                description += " %d more points to %s." % (level["max_points"] - level["points"], level["next_level"])
        self.send_json(200, {"title": info.get("title", ""), "description": description})

    def own_notification(self, note_id):
        user = self.current_user()
        note = self.state.notifications.get(self.int_arg(note_id))
        if note is None or note["_user"] != user["id"]:
            raise ApiError(404, "Notification not found")
        return note

    @staticmethod
    def public_note(note):
        return {k: v for k, v in note.items() if not k.startswith("_")}

    def notifications(self):
        user = self.current_user()
        items = [n for n in self.state.notifications.values() if n["_user"] == user["id"]]
        items.sort(key=lambda n: (n["date"], n["id"]), reverse=True)
        self.send_json(200, [self.public_note(n) for n in items])

    def notifications_count(self):
        user = self.current_user()
        count = sum(1 for n in self.state.notifications.values() if n["_user"] == user["id"] and not n["is_read"])
        self.send_json(200, {"count": count})

    def notification(self, note_id):
        self.send_json(200, self.public_note(self.own_notification(note_id)))

    def notification_update(self, note_id):
        note = self.own_notification(note_id)
        body = json_body(self)
        if "is_read" in body:
            note["is_read"] = bool(body["is_read"])
        self.send_json(200, self.public_note(note))

    def notification_delete(self, note_id):
        note = self.own_notification(note_id)
        del self.state.notifications[note["id"]]
        self.send_json(200, self.public_note(note))

    def own_order(self, order_id):
        user = self.current_user()
        order = self.state.orders.get(self.int_arg(order_id))
        if order is None or order["_user"] != user["id"]:
            raise ApiError(404, "Order not found")
        return user, order

    def orders(self):
        user = self.current_user()
        items = [o for o in self.state.orders.values() if o["_user"] == user["id"]]
        items.sort(key=lambda o: (o["date"], o["id"]), reverse=True)
        self.send_json(200, [self.state.public_order(o) for o in items])

    def order(self, order_id):
        self.send_json(200, self.state.public_order(self.own_order(order_id)[1]))

    def order_create(self):
        user = self.current_user()
        self.send_json(200, self.state.place_order(user, json_body(self), self.base_url))

    def payment_page(self, order_id):
        order = self.state.orders.get(self.int_arg(order_id))
        if order is None or not order.get("_payment"):
            raise ApiError(404, "No payment for this order")
        self.send_raw(302, "text/plain", b"unpaid", {"Location": order["_payment"]["failure_url"]})

    def payment_result(self, order_id, result):
        order = self.state.orders.get(self.int_arg(order_id))
        if order is None or result not in ("success", "failure"):
            raise ApiError(404, "No payment for this order")
        self.send_raw(200, "text/html; charset=utf-8", b"<html><body>Payment not done</body></html>")

    def addresses(self):
        user = self.current_user()
        items = sorted((a for a in self.state.addresses.values() if a["_user"] == user["id"]), key=lambda a: a["id"])
        self.send_json(200, [{k: v for k, v in a.items() if not k.startswith("_")} for a in items])

    def address_add(self):
        user = self.current_user()
        body = json_body(self)
        if not (body.get("address") or body.get("street")):
            raise ApiError(400, "address or street is required")
        for existing in self.state.addresses.values():
            if existing["_user"] == user["id"] and existing.get("address") == body.get("address") \
                    and existing.get("street") == body.get("street") and existing.get("home") == body.get("home"):
                for key in ("lat", "lng", "entrance", "floor", "apartment", "place_id", "city"):
                    if body.get(key) is not None:
                        existing[key] = body[key]
                self.send_json(200, {k: v for k, v in existing.items() if not k.startswith("_")})
                return
        address_id = self.state.next_id("address")
        address = {"id": address_id, "_user": user["id"]}
        for key in ("place_id", "lat", "lng", "address", "street", "home", "city", "entrance", "floor", "apartment"):
            address[key] = body.get(key)
        for key in ("address", "street", "home", "city"):
            address[key] = address[key] or ""
        self.state.addresses[address_id] = address
        self.send_json(200, {k: v for k, v in address.items() if not k.startswith("_")})

    def address_delete(self, address_id):
        user = self.current_user()
        address = self.state.addresses.get(self.int_arg(address_id))
        if address is None or address["_user"] != user["id"]:
            raise ApiError(404, "Address not found")
        del self.state.addresses[address["id"]]
        self.send_json(200, {})

    def feedback_questions(self):
        self.send_json(200, self.state.data.get("feedback_questions", []))

    def feedback_post(self):
        user = self.current_user()
        body = json_body(self)
        est_id = self.int_arg(body.get("establishment_id"), "establishment_id")
        self.state.establishment(est_id)
        questions = {q["id"] for q in self.state.data.get("feedback_questions", [])}
        ratings = {}
        for rate in body.get("ratings") or []:
            if rate.get("id") not in questions:
                raise ApiError(400, "Unknown question %s" % rate.get("id"))
            value = self.int_arg(rate.get("rating"), "rating")
            if not 0 <= value <= 5:
                raise ApiError(400, "Rating must be 0..5")
            ratings[rate["id"]] = value
        comment = (body.get("comment") or "").strip()
        if not ratings and not comment:
            raise ApiError(400, "Feedback is empty")
        self.state.feedback.append({"user": user["id"], "establishment_id": est_id, "ratings": ratings,
                                    "comment": comment, "date": now_iso()})
        self.send_json(200, {})

    def establishment_feedback(self):
        user = self.current_user()
        body = json_body(self)
        est_id = self.int_arg(body.get("establishment_id"), "establishment_id")
        self.state.establishment(est_id)
        rating = self.int_arg(body.get("rating"), "rating")
        if not 1 <= rating <= 5:
            raise ApiError(400, "Rating must be 1..5")
        self.state.establishment_feedback.append({"user": user["id"], "establishment_id": est_id, "rating": rating,
                                                  "comment": (body.get("comment") or "").strip(), "date": now_iso()})
        self.send_json(200, {})

    def push_feedback(self):
        user = self.current_user()
        body = json_body(self)
        rate = self.int_arg(body.get("rate"), "rate")
        if not 1 <= rate <= 5:
            raise ApiError(400, "Rate must be 1..5")
        order_id = str(body.get("order_id") or "").strip()
        if not order_id:
            raise ApiError(400, "order_id is required")
        if order_id.isdigit():
            order = self.state.orders.get(int(order_id))
            if order is None or order["_user"] != user["id"]:
                raise ApiError(404, "Order not found")
        self.state.push_feedback.append({"user": user["id"], "order_id": order_id, "rate": rate,
                                         "text": (body.get("text") or "").strip(), "date": now_iso()})
        self.send_json(200, {})

    def waiter(self, est_id):
        user = self.current_user()
        est = self.state.establishment(self.int_arg(est_id))
        body = json_body(self)
        table = str(body.get("table") or "").strip()
        if not table:
            raise ApiError(400, "table is required")
        self.state.waiter_calls.append({"user": user["id"], "establishment_id": est["id"], "table": table,
                                        "ask_bill": bool(body.get("ask_bill")), "comment": body.get("comment") or ""})
        self.send_json(200, {})

    def pickup(self):
        user = self.current_user()
        est = self.state.establishment(self.int_arg(json_body(self).get("establishment_id"), "establishment_id"))
        if not est["has_pickup"]:
            raise ApiError(400, "This establishment has no pickup")
        user["_pickup"] = est["id"]
        self.send_json(200, {})

    def moneybox_savings(self):
        user = self.current_user()
        items = []
        for template in self.state.data.get("moneybox_templates", []):
            count = user["_moneybox"].get(str(template["id"]), 0)
            total = template["total_progress"]
            items.append({"id": template["id"], "description": template["description"], "bonus_amount": count // total,
                          "total_progress": total, "progress": count % total, "image": template.get("image")})
        self.send_json(200, items)

    def moneybox_info(self):
        self.current_user()
        self.send_json(200, self.state.data.get("moneybox_info", []))

ROUTES = [
    (("GET", ("__test__", "code")), Handler.test_code),
    (("GET", ("__test__", "tech_works")), Handler.test_tech_works),
    (("POST", ("__test__", "tech_works")), Handler.test_tech_works),
    (("GET", ("__test__", "user")), Handler.test_user),
    (("GET", ("__test__", "*")), Handler.test_list),
    (("POST", ("auth", "phone")), Handler.auth_phone),
    (("POST", ("auth", "code")), Handler.auth_code),
    (("POST", ("auth", "logout")), Handler.auth_logout),
    (("GET", ("tech-works",)), Handler.tech_works),
    (("GET", ("config",)), Handler.config),
    (("GET", ("privacy",)), Handler.privacy),
    (("GET", ("cities",)), Handler.cities),
    (("GET", ("news",)), Handler.news),
    (("GET", ("news", "*")), Handler.news_by_id),
    (("GET", ("establishments",)), Handler.establishments),
    (("POST", ("establishments", "feedback")), Handler.establishment_feedback),
    (("POST", ("establishments", "pickup")), Handler.pickup),
    (("GET", ("establishments", "*")), Handler.establishment),
    (("GET", ("establishments", "*", "catalog")), Handler.catalog),
    (("GET", ("establishments", "*", "delivery-rules")), Handler.delivery_rules),
    (("GET", ("establishments", "*", "recommended")), Handler.recommended),
    (("POST", ("establishments", "*", "waiter")), Handler.waiter),
    (("GET", ("profile",)), Handler.profile),
    (("PUT", ("profile",)), Handler.profile_update),
    (("PUT", ("profile", "notifications")), Handler.profile_notifications),
    (("GET", ("profile", "balance")), Handler.profile_balance),
    (("POST", ("profile", "bonus-card-showed")), Handler.bonus_card_showed),
    (("POST", ("profile", "image")), Handler.profile_image),
    (("DELETE", ("profile", "image")), Handler.profile_image_delete),
    (("GET", ("images", "*")), Handler.image),
    (("GET", ("bonus-card", "info")), Handler.bonus_card_info),
    (("GET", ("notifications",)), Handler.notifications),
    (("GET", ("notifications", "count")), Handler.notifications_count),
    (("GET", ("notifications", "*")), Handler.notification),
    (("PUT", ("notifications", "*")), Handler.notification_update),
    (("DELETE", ("notifications", "*")), Handler.notification_delete),
    (("GET", ("orders",)), Handler.orders),
    (("POST", ("orders",)), Handler.order_create),
    (("GET", ("orders", "*")), Handler.order),
    (("GET", ("payment", "*")), Handler.payment_page),
    (("GET", ("payment", "*", "*")), Handler.payment_result),
    (("GET", ("addresses",)), Handler.addresses),
    (("POST", ("addresses",)), Handler.address_add),
    (("DELETE", ("addresses", "*")), Handler.address_delete),
    (("GET", ("feedback", "questions")), Handler.feedback_questions),
    (("POST", ("feedback",)), Handler.feedback_post),
    (("POST", ("feedback", "push")), Handler.push_feedback),
    (("GET", ("moneybox", "savings")), Handler.moneybox_savings),
    (("GET", ("moneybox", "info")), Handler.moneybox_info),
]

def main():
    parser = argparse.ArgumentParser(description="Stand-in backend of the app (tests / local runs).")
    parser.add_argument("--port", type=int, default=8080, help="port on 127.0.0.1 (0 = any free port)")
    parser.add_argument("--data", default=os.path.join(os.path.dirname(os.path.abspath(__file__)), "data.json"),
                        help="seed data file")
    args = parser.parse_args()
    with open(args.data, encoding="utf-8") as f:
        Handler.state = State(json.load(f))
    server = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    server.daemon_threads = True
    print("READY %d" % server.server_address[1], flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass
    finally:
        server.server_close()

if __name__ == "__main__":
    main()
