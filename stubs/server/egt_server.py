#!/usr/bin/env python3
# Stand-in for the app's logistics server (every NetRequest path that com.ixrera.net.NetClient calls) and for
# its push (socket.io) server, in one process. Python 3 standard library only. Records live in memory, loaded
# from a JSON data file; SMS codes are printed to stdout ("SMS <mobile> <code>", "SMS waybill <no> <code>").
#   python3 stubs/server/egt_server.py --data stubs/server/data.json --port 28080 --push-port 28040
#   python3 stubs/server/egt_server.py --send ACCOUNT --type 1 --title T --msg M [--port 28080]
# HTTP: POST (form-encoded or multipart, file part "file") or GET; answer HTTP 200 {"status":..,"msg":..,"data":..}.
# Admin (GET): /_stub/records?kind=<collection>, /_stub/push?account=..&type=..&title=..&msg=..,
#   /_stub/version?version=<v> (the version that getClientVersion answers)
# Push: TCP, newline-delimited JSON. client->server {"event":"register","args":[{"pushId":..,"account":..}]};
#   server->client {"event":"EMSMessage","args":[{"type":1,"title":..,"msg":..,"time":..}],"ack":N}; client {"ack":N,"args":[..]}.
import argparse, base64, json, random, re, socketserver, sys, threading, time, urllib.parse, urllib.request
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

PAGE = 10
DB = {}            # collections (lists of dicts), "baseInfo" (dict key -> list), "version", "images" (files, the app packages too)
TPL = {}           # collection -> {field: python type} from the seed, to type the posted form fields
LOCK = threading.RLock()
SMS, WAYBILL_CODES = {}, {}
SEQ = [1000]

class Err(Exception):
    def __init__(self, status, msg):
        Exception.__init__(self, msg)
        self.status, self.msg = status, msg

def now():
    return time.strftime("%Y-%m-%d %H:%M:%S")

def nid():
    SEQ[0] += 1
    return SEQ[0]

def number(prefix):
    return "%s%s%04d" % (prefix, time.strftime("%Y%m%d"), nid() % 10000)

def say(*words):
    print(*words, flush=True)

def load(path):
    with open(path, encoding="utf-8") as f:
        DB.update(json.load(f))
    for kind, rows in DB.items():
        if isinstance(rows, list):
            t = TPL.setdefault(kind, {})
            for r in rows:
                for k, v in r.items():
                    if v is not None:
                        t.setdefault(k, type(v))
                    if k in ("id", "uid") and str(v).isdigit():
                        SEQ[0] = max(SEQ[0], int(v))
                for d in r.get("details") or []:
                    SEQ[0] = max(SEQ[0], int(d.get("id", 0)))
    DB["images"] = {k: base64.b64decode(v) for k, v in DB.get("images", {}).items()}
    for kind in ("pushClients", "pushLog", "inquiryAnswers", "traces", "shortTraces"):
        DB.setdefault(kind, [])

# ---------- helpers ----------
def need(p, *names):
    for n in names:
        if not str(p.get(n) or "").strip():
            raise Err(400, "缺少参数%s" % n)
    return [p[n].strip() for n in names]

def coerce(kind, p, skip=("uid", "page")):
    """form fields -> record fields, typed like the seed records of that collection"""
    tpl, out = TPL.get(kind, {}), {}
    for k, v in p.items():
        if k in skip or not isinstance(v, str):
            continue
        t = tpl.get(k)
        try:
            if t is int and v != "":
                v = int(float(v))
            elif t is float and v != "":
                v = float(v)
            elif t in (dict, list) or (t is None and v[:1] in "{["):
                v = json.loads(v) if v else None
        except ValueError:
            pass
        out[k] = v
    return out

def me(p):
    uid = str(p.get("uid") or "")
    for m in DB["members"]:
        if m["uid"] == uid:
            return m
    raise Err(401, "用户未登录")

def member_by_mobile(mobile):
    return next((m for m in DB["members"] if m["mobile"] == mobile), None)

def mine(kind, p):
    uid = me(p)["uid"]
    return [r for r in DB[kind] if r.get("uid") == uid]

def find(kind, key, val, rows=None, msg="记录不存在"):
    for r in (DB[kind] if rows is None else rows):
        if str(r.get(key)) == str(val):
            return r
    raise Err(404, msg)

def page(rows, p):
    try:
        n = max(int(p.get("page") or 1), 1)
    except ValueError:
        n = 1
    return rows[(n - 1) * PAGE:n * PAGE]

def between(rows, p, field):
    f, t = (p.get("from") or "").strip(), (p.get("to") or "").strip()
    return [r for r in rows if (not f or str(r.get(field, "")) >= f) and (not t or str(r.get(field, ""))[:len(t)] <= t)]

def listing(kind, datefield=None, keyfields=(), extra=None):
    """a paged list of the user's records, filtered by from/to on datefield and key on keyfields"""
    def h(p):
        rows = mine(kind, p)
        if datefield:
            rows = between(rows, p, datefield)
        key = (p.get("key") or "").strip()
        if key and keyfields:
            rows = [r for r in rows if any(key in str(r.get(k, "")) for k in keyfields)]
        if extra:
            rows = [r for r in rows if extra(r, p)]
        return page(rows, p)
    return h

def store_file(p, prefix):
    if not isinstance(p.get("file"), tuple):
        return None
    name, data = p["file"]
    ext = re.sub(r"[^A-Za-z0-9]", "", name.rsplit(".", 1)[-1])[:5] if "." in name else "bin"
    path = "img/%s%d.%s" % (prefix, nid(), ext or "bin")
    DB["images"][path] = data
    return path

def code6():
    return "%06d" % random.randint(0, 999999)

# ---------- account ----------
def login(p):
    mobile, pwd = need(p, "mobile", "pwd")
    m = member_by_mobile(mobile)
    if not m:
        raise Err(404, "用户不存在")
    if m["pwd"] != pwd:
        raise Err(400, "密码错误")
    return {"uid": m["uid"], "pushId": m.get("pushId", ""), "signIn": m.get("signIn", 0),
            "truckLicenseNo": m.get("truckLicenseNo", ""), "role": m.get("role", 1), "mobile": m["mobile"]}

def get_code(p):
    mobile, = need(p, "mobile")
    kind = str(p.get("type") or "0")
    if kind == "0" and member_by_mobile(mobile):
        raise Err(400, "该手机号已注册")
    if kind == "5" and not member_by_mobile(mobile):
        raise Err(404, "该手机号未注册")
    SMS[mobile] = code6()
    say("SMS", mobile, SMS[mobile])

def check_code(p):
    mobile, code = need(p, "mobile", "code")
    if SMS.get(mobile) != code:
        raise Err(400, "验证码错误")

def register(p):
    check_code(p)
    mobile, pwd = need(p, "mobile", "pwd")
    if member_by_mobile(mobile):
        raise Err(400, "该手机号已注册")
    uid = str(nid())
    DB["members"].append({"uid": uid, "mobile": mobile, "pwd": pwd, "role": 1, "pushId": "push" + uid,
                          "signIn": -1, "truckId": "", "truckLicenseNo": "", "photo": "", "name": ""})
    del SMS[mobile]
    return {"uid": uid}

def modify_pass(p):
    pwd, = need(p, "pwd")
    if p.get("oldPwd") is not None:  # 修改密码 (logged in)
        m = me(p)
        if m["pwd"] != p["oldPwd"]:
            raise Err(400, "原密码错误")
    else:  # 找回密码 (SMS code)
        check_code(p)
        m = member_by_mobile(p["mobile"].strip())
        if not m:
            raise Err(404, "该手机号未注册")
        del SMS[m["mobile"]]
    m["pwd"] = pwd

def set_role(p):
    role, = need(p, "role")
    if role not in ("1", "2", "3"):
        raise Err(400, "角色错误")
    me(p)["role"] = int(role)

def get_setting(p):
    return me(p).get("photo", "")

def set_photo(p):
    m = me(p)
    path = store_file(p, "head")
    if not path:
        raise Err(400, "没有上传文件")
    m["photo"] = path
    return path

# ---------- sign in, trucks ----------
def sign_in(p):
    m = me(p)
    if m.get("signIn") == -1:
        raise Err(400, "请先完善司机信息")
    lat, lng = need(p, "lat", "lng")
    m.update(signIn=1, lat=float(lat), lng=float(lng), signTime=now())
    if m.get("truckLicenseNo"):
        tr = next((t for t in DB["truckTraces"] if t["truckLicenseNo"] == m["truckLicenseNo"]), None)
        if not tr:
            tr = {"uid": m["uid"], "truckLicenseNo": m["truckLicenseNo"]}
            DB["truckTraces"].append(tr)
        tr.update(lng=float(lng), lat=float(lat), position="%s,%s" % (lat, lng), time=now())

def sign_out(p):
    m = me(p)
    m.update(signIn=0, lat=None, lng=None, signTime=None)

def bound_ids(exclude=None):
    return {m.get("truckId") for m in DB["members"] if m.get("truckId") and m is not exclude}

def bind(p):
    m = me(p)
    tid, = need(p, "truckId")
    t = find("trucks", "id", tid, msg="车辆不存在")
    if tid in bound_ids(m):
        raise Err(400, "该车辆已被绑定")
    m.update(truckId=t["id"], truckLicenseNo=t["truckLicenseNo"])

def unbind(p):
    m = me(p)
    if not m.get("truckId"):
        raise Err(400, "没有绑定车辆")
    m.update(truckId="", truckLicenseNo="")

def truck_save(p, edit):
    uid = me(p)["uid"]
    rec = coerce("trucks", p, skip=("uid", "drivingLicenseFile"))
    if edit:
        t = find("trucks", "id", need(p, "id")[0], mine("trucks", p), "车辆不存在")
        t.update(rec)
    else:
        need(p, "truckLicenseNo")
        if any(t["truckLicenseNo"] == p["truckLicenseNo"] for t in DB["trucks"]):
            raise Err(400, "该车牌号已存在")
        t = dict(rec, id=str(nid()), uid=uid)
        DB["trucks"].append(t)
    t["typeDesc"] = next((b["type"] for b in DB["baseInfo"].get("carType", []) if b["value"] == t.get("type")), t.get("typeDesc", ""))
    path = store_file(p, "license")
    if path:
        t["drivingLicense"] = path
    for m in DB["members"]:
        if m.get("truckId") == t["id"]:
            m["truckLicenseNo"] = t["truckLicenseNo"]
    return t["id"]

def truck_remove(p):
    t = find("trucks", "id", need(p, "id")[0], mine("trucks", p), "车辆不存在")
    DB["trucks"].remove(t)
    for m in DB["members"]:
        if m.get("truckId") == t["id"]:
            m.update(truckId="", truckLicenseNo="")

def base_info(p):
    me(p)
    return DB["baseInfo"].get(need(p, "key")[0], [])

def specification(p):
    me(p)
    kind = (p.get("type") or "").strip()
    return [s for s in DB["specifications"] if not kind or str(s.get("type")) == kind]

def truck_trace(p):
    return mine("truckTraces", p)

# ---------- drivers ----------
def driver_save(p, edit):
    m = me(p)
    rec = coerce("drivers", p)
    need(p, "name")
    if edit:
        d = find("drivers", "id", need(p, "id")[0], mine("drivers", p), "司机不存在")
        d.update(rec)
    else:
        d = dict(rec, id=str(nid()), uid=m["uid"], status=1)
        d.setdefault("creator", m["mobile"])
        DB["drivers"].append(d)
    return d["id"]

def driver_member(p):
    """the logged-in member completes his own driver details"""
    m = me(p)
    need(p, "name", "identityNo")
    rec = coerce("drivers", p)
    rec.pop("id", None)
    d = next((d for d in DB["drivers"] if d["id"] == m.get("driverId")), None)
    if d:
        d.update(rec)
    else:
        d = dict(rec, id=str(nid()), uid=m["uid"], status=1, creator=m["mobile"])
        d["phone"] = d.get("phone") or m["mobile"]
        DB["drivers"].append(d)
    m.update(driverId=d["id"], name=d["name"])
    if m.get("signIn") == -1:
        m["signIn"] = 0

def driver_remove(p):
    d = find("drivers", "id", need(p, "id")[0], mine("drivers", p), "司机不存在")
    DB["drivers"].remove(d)

# ---------- dispatch ----------
def find_order(no):
    rows = DB["orders"] + [o for w in DB["waybills"] for o in w.get("orders") or []] + DB["shippingOrders"]
    return find("orders", "orderNo", no, [r for r in rows if no in (r.get("orderNo"), r.get("shippingOrderNo"))], "订单不存在")

def order_view(p):
    me(p)
    r = find_order(need(p, "orderNo")[0])
    if p.get("mode") == "details":
        return r
    return r.get("cargos") or []

def order_trace(p):
    me(p)
    no, = need(p, "orderNo")
    find_order(no)
    return [r for r in DB["operationRecords"] if r.get("orderNo") == no]

def add_inquiry(p):
    """merge orders into one waybill, or split one order into several waybills"""
    m = me(p)
    try:
        parts = json.loads(p.get("orderDataJson") or "[]")
    except ValueError:
        raise Err(400, "订单数据错误")
    if not parts:
        raise Err(400, "没有订单")
    awaiting = mine("shippingOrders", p)
    orders = []
    for part in parts:
        o = next((o for o in awaiting if part.get("orderNo") in (o.get("orderNo"), o.get("shippingOrderNo"))), None)
        if not o:
            raise Err(404, "订单不存在或已分配: %s" % part.get("orderNo"))
        if o not in orders:
            orders.append(o)
    base = {k: p.get(k) or orders[0].get(k, "") for k in ("shipCityDesc", "shipAddress", "deliveryCityDesc", "deliveryAddress")}
    groups = [(part, orders) for part in parts] if len(orders) == 1 else [({}, orders)]  # split : merge
    made = []
    for part, group in groups:
        total = lambda k: part.get(k) or sum(o.get(k, 0) for o in group)
        goods = [c.get("goodsTypeDesc", "") for o in group for c in o.get("cargos") or []]
        w = dict(base, waybillNo=number("YD"), uid=m["uid"], carrierId=int(m["uid"]) if m["uid"].isdigit() else 0,
                 creator=m["mobile"], truckLicenseNo=p.get("truckLicenseNo", ""), cargoType="、".join(sorted(set(goods))),
                 driverId=p.get("driverId", ""), driverName=p.get("driverName", ""),
                 planStartTime=p.get("planStartTime", ""), planArriveTime=p.get("planArriveTime", ""),
                 endTime=p.get("endTime", ""), createTime=now(), remark="", status=0, statusDesc="待装货", isSign=1,
                 price=sum(o.get("cargoValue", 0) for o in group), cargoCount=sum(o.get("cargoCount", 0) for o in group),
                 cargoGrossWeight=total("cargoGrossWeight"), cargoVolume=total("cargoVolume"),
                 orders=[dict(o, status="2", statusDesc="已调度") for o in group])
        DB["waybills"].append(w)
        made.append(w["waybillNo"])
    for o in orders:
        DB["shippingOrders"].remove(o)
    return made

def answer_inquiry(p, answer):
    m = me(p)
    q = find("inquiryLists", "id", need(p, "id")[0], mine("inquiryLists", p), "询价单不存在")
    if p.get("inquiryNo") and p["inquiryNo"] != q.get("inquiryNo"):
        raise Err(400, "询价单号不符")
    DB["inquiryLists"].remove(q)
    DB["inquiryAnswers"].append({"id": q["id"], "inquiryNo": q.get("inquiryNo"), "uid": m["uid"], "answer": answer,
                                 "reason": p.get("reason", ""), "time": now()})

# ---------- waybills ----------
WAYBILL_STEPS = {"loading": (0, 10, "已装货"), "start": (10, 15, "运输中"), "arrive": (15, 20, "已到达")}

def waybill(no):
    return find("waybills", "waybillNo", no, msg="运单不存在")

def waybill_view(p):
    me(p)
    return waybill(need(p, "waybillNo")[0])

def waybill_online(p):
    w = next((w for w in mine("waybills", p) if w.get("status") == 15), None)
    if not w:
        raise Err(404, "没有在途运单")
    return w

def waybill_update(p):
    m = me(p)
    no, action = need(p, "waybillNo", "action")
    w = waybill(no)
    if action not in WAYBILL_STEPS:
        raise Err(400, "未知操作")
    old, new, desc = WAYBILL_STEPS[action]
    if w.get("status") != old:
        raise Err(400, "此操作不合规范")
    w.update(status=new, statusDesc=desc)
    if action == "arrive":
        late = bool(w.get("planArriveTime")) and now() > w["planArriveTime"]
        DB["kpiArrival"].append({"uid": m["uid"], "waybillNo": no, "planArriveTime": w.get("planArriveTime", ""),
                                 "arriveTime": now(), "statusDesc": "延迟" if late else "及时"})

def trace_add(p):
    no, lng, lat = need(p, "waybillNo", "lng", "lat")
    waybill(no)
    DB["traces"].append({"waybillNo": no, "lng": float(lng), "lat": float(lat), "time": now(),
                         "position": p.get("position") or "%s,%s" % (lat, lng), "remark": p.get("statusDesc", "")})

def trace_query(p):
    no = (p.get("waybillNo") or "").strip()
    if not no:
        raise Err(400, "运单号不能为空")
    waybill(no)
    return [t for t in DB["traces"] if t["waybillNo"] == no]

def waybill_code(p):
    no, = need(p, "waybillNo")
    waybill(no)
    WAYBILL_CODES[no] = {"code": code6(), "ok": False}
    say("SMS waybill", no, WAYBILL_CODES[no]["code"])

def waybill_check(p):
    no, code = need(p, "waybillNo", "code")
    c = WAYBILL_CODES.get(no)
    if not c or c["code"] != code:
        raise Err(400, "签收码错误")
    c["ok"] = True

def sign_record(m, rec, p, no):
    photo = store_file(p, "receipt")
    rec.update(damage=p.get("damage", ""), shortpiece=p.get("shortpiece", ""), signRemark=p.get("remark", ""),
               receiptPhoto=photo or "", signTime=now())
    DB["kpiReceiptBill"].append({"uid": m["uid"], "waybillNo": no, "receiptPhoto": photo or "", "signTime": now(),
                                 "statusDesc": "已回单" if photo else "未回单"})
    if str(rec["damage"]).strip("0. ") or str(rec["shortpiece"]).strip("0. "):
        DB["kpiDamageAndLoss"].append({"uid": m["uid"], "waybillNo": no, "damage": rec["damage"],
                                       "shortpiece": rec["shortpiece"], "createTime": now()})

def waybill_sign(p):
    m = me(p)
    no, = need(p, "waybillno")
    w = waybill(no)
    if w.get("status") != 20:
        raise Err(400, "运单未到达，不能签收")
    if w.get("isSign") != 2 and not WAYBILL_CODES.get(no, {}).get("ok"):
        raise Err(400, "请先验证签收码")
    sign_record(m, w, p, no)
    w.update(status=30, statusDesc="已签收", signLng=p.get("lng"), signLat=p.get("lat"))
    WAYBILL_CODES.pop(no, None)

# ---------- short haul (lading / delivery bills) ----------
def bill_add(kind, awaiting, p, prefix, detail):
    m = me(p)
    nos = [n.strip() for n in (p.get("orderNos") or "").split(",") if n.strip()]
    if not nos:
        raise Err(400, "请选择订单")
    rows = mine(awaiting, p)
    picked = []
    for n in nos:
        o = next((o for o in rows if n in (o.get("orderNo"), o.get("shippingOrderNo"))), None)
        if not o:
            raise Err(404, "订单不存在或已下单: %s" % n)
        picked.append(o)
    b = coerce(kind, p, skip=("uid", "id", "status", "statusDesc", "details", "orderNos"))
    if b.get("driverId") and not b.get("personName"):
        d = find("drivers", "id", b["driverId"], msg="司机不存在")
        b.update(personName=d.get("name", ""), personPhone=d.get("phone", ""))
    if b.get("truckId") and not b.get("truckNo"):
        b["truckNo"] = find("trucks", "id", b["truckId"], msg="车辆不存在")["truckLicenseNo"]
    b.update({"id": nid(), prefix[1]: number(prefix[0]), "uid": m["uid"], "status": 1, "statusDesc": "未开始",
              "createTime": now(), "details": [dict(detail(o), id=nid()) for o in picked]})
    DB[kind].append(b)
    for o in picked:
        DB[awaiting].remove(o)
    return b["id"]

def lading_detail(o):
    return {"orderNo": o["orderNo"], "deliveryCityDesc": o.get("deliveryCityDesc", ""),
            "deliveryAddress": o.get("deliveryAddress", ""), "consigneeName": o.get("consigneeName", ""),
            "consigneeMobile": o.get("consigneeMobile", ""), "status": 1, "statusDesc": "待揽货"}

def delivery_detail(o):
    return {"shippingOrderNo": o["shippingOrderNo"], "shipCityDesc": o.get("shipCityDesc", ""),
            "shipAddress": o.get("shipAddress", ""), "consignorName": o.get("consignorName", ""),
            "consignorMobile": o.get("consignorMobile", ""), "status": 1, "statusDesc": "待签收"}

def bill_step(kind, nokey, old, new, desc, kpi=None):
    def h(p):
        b = find(kind, "id", need(p, "id")[0], mine(kind, p), "单据不存在")
        if b.get("status") != old:
            raise Err(400, "此操作不合规范")
        b.update(status=new, statusDesc=desc, **{("endTime" if kpi else "startTime"): now()})
        if kpi:
            DB[kpi].append({"uid": b["uid"], nokey: b.get(nokey), "truckNo": b.get("truckNo", ""), "createTime": now(), "statusDesc": "已完成"})
    return h

def bill_detail(kind, p, key):
    for b in mine(kind, p):
        for d in b.get("details") or []:
            if str(d.get("id")) == str(p.get("id")) or (not p.get("id") and d.get(key) == p.get("orderNo")):
                return b, d
    raise Err(404, "订单不存在")

def pick_up(p):
    b, d = bill_detail("ladingBills", p, "orderNo")
    if b.get("status") != 2:
        raise Err(400, "提货单未开始")
    if d.get("status") != 1:
        raise Err(400, "该订单已揽货")
    d.update(status=2, statusDesc="已揽货", volume=p.get("volume", ""), weight=p.get("weight", ""), pickUpTime=now())

def delivery_sign(p):
    m = me(p)
    b, d = bill_detail("deliveryBills", p, "shippingOrderNo")
    if b.get("status") != 2:
        raise Err(400, "送货单未开始")
    if d.get("status") != 1:
        raise Err(400, "该订单已签收")
    sign_record(m, d, p, b.get("deliveryBillNo"))
    d.update(status=3, statusDesc="已签收")

def short_bill(p, id_key):
    kind = "ladingBills" if str(p.get("ownerType")) == "1" else "deliveryBills"
    return find(kind, "id", need(p, id_key)[0], msg="单据不存在")

def short_trace_add(p):
    b = short_bill(p, "ownerId")
    lng, lat = need(p, "lng", "lat")
    DB["shortTraces"].append({"ownerId": b["id"], "ownerType": int(p["ownerType"]), "lng": float(lng),
                              "lat": float(lat), "position": p.get("position") or "", "time": now(), "remark": ""})

def short_trace_list(p):
    me(p)
    b = short_bill(p, "billId")
    return [t for t in DB["shortTraces"] if t["ownerId"] == b["id"] and str(t["ownerType"]) == str(p["ownerType"])]

# ---------- fees, shipper ----------
def fee_query(p):
    rows = [r for r in mine("fees", p) if not p.get("type") or str(r.get("type")) == str(p["type"])]
    key = (p.get("key") or "").strip()
    rows = [r for r in rows if not key or key in r.get("orderNo", "") or key in r.get("feeName", "")]
    rows.sort(key=lambda r: r.get("createTime", ""), reverse=(p.get("order") or "desc").lower() != "asc")
    return page(rows, p)

def price_list(p):
    me(p)
    no, = need(p, "orderNo")
    find_order(no)
    return [c for c in DB["charges"] if c.get("orderNo") == no]

# ---------- files ----------
class Raw:
    def __init__(self, data, ctype):
        self.data, self.ctype = data, ctype

def image(p):
    data = DB["images"].get(p.get("path", ""))
    if data is None:
        raise Err(404, "图片不存在")
    ctype = "image/png" if data[:4] == b"\x89PNG" else "image/jpeg" if data[:2] == b"\xff\xd8" else "application/octet-stream"
    return Raw(data, ctype)

def download(p):
    data = DB["images"].get(p.get("file_path", ""))
    if data is None:
        raise Err(404, "安装包不存在")
    return Raw(data, "application/vnd.android.package-archive")

# ---------- the path table ----------
ROUTES = {
    "/member/getClientVersion.do": lambda p: str(DB.get("version", "1")),
    "/member/downloadClientApp.do": download,
    "/member/applogin.do": login,
    "/member/getVerifyCode.do": get_code,
    "/member/checkVerifyCode.do": check_code,
    "/member/register.do": register,
    "/forgetPass/modifyPass.do": modify_pass,
    "/member/choiceEGTAccount.do": set_role,
    "/appSetting/getUserSetting.do": get_setting,
    "/appSetting/updateUserPhoto.do": set_photo,
    "/truckTrace/addMyTruckTrace.do": sign_in,
    "/truckTrace/outSignIn.do": sign_out,
    "/truckTrace/queryTruckTrace.do": truck_trace,
    "/truck/bindTruck.do": bind,
    "/truck/outBindTruck.do": unbind,
    "/truck/listMyTruck.do": listing("trucks"),
    "/truck/listBindTruck.do": listing("trucks", extra=lambda r, p: r["id"] not in bound_ids()),
    "/truck/addMyTruck.do": lambda p: truck_save(p, False),
    "/truck/editMyTruck.do": lambda p: truck_save(p, True),
    "/truck/removeMyTruck.do": truck_remove,
    "/baseInfo/queryBaseInfo.do": base_info,
    "/baseInfo/queryTruckSpecification.do": specification,
    "/driver/listMyDriver.do": listing("drivers", keyfields=("name", "phone")),
    "/driver/listMyCheckedDriver.do": listing("drivers", extra=lambda r, p: r.get("status", 1) == 1),
    "/driver/addMyDriver.do": lambda p: driver_save(p, False),
    "/driver/editMyDriver.do": lambda p: driver_save(p, True),
    "/driver/addMember.do": driver_member,
    "/driver/removeMyDriver.do": driver_remove,
    "/inquiry/listAssignOrder.do": listing("shippingOrders", extra=lambda r, p: not p.get("type") or str(r.get("type")) == str(p["type"])),
    "/inquiry/addInquiryList.do": add_inquiry,
    "/inquiry/queryAppointInquiryList.do": listing("inquiryLists"),
    "/inquiry/acceptInquiryList.do": lambda p: answer_inquiry(p, "accept"),
    "/inquiry/rejectInquiryList.do": lambda p: answer_inquiry(p, "reject"),
    "/order/viewOrder.do": order_view,
    "/order/listOperationRecord.do": order_trace,
    "/order/pickUpOrder.do": pick_up,
    "/order/listOrder.do": listing("orders", keyfields=("orderNo", "shippingOrderNo")),
    "/orderAlarm/queryOrderAlarm.do": listing("orders", "createTime", ("orderNo", "shippingOrderNo"), lambda r, p: r.get("alarm")),
    "/order/orderCharge.do": price_list,
    "/waybill/listMyWaybill.do": listing("waybills"),
    "/waybill/viewMyWaybill.do": waybill_view,
    "/waybill/viewTraceWaybill.do": waybill_online,
    "/waybill/updateWaybillStatus.do": waybill_update,
    "/waybill/getVerifyCode.do": waybill_code,
    "/waybill/checkVerifyCode.do": waybill_check,
    "/waybill/signWaybill.do": waybill_sign,
    "/trace/addTrace.do": trace_add,
    "/trace/queryTrace.do": trace_query,
    "/ladingBill/listLadingBill.do": listing("ladingBills"),
    "/ladingBill/listLadingOrder.do": listing("ladingOrders"),
    "/ladingBill/addLadingBill.do": lambda p: bill_add("ladingBills", "ladingOrders", p, ("TH", "ladingBillNo"), lading_detail),
    "/ladingBill/startLadingBill.do": bill_step("ladingBills", "ladingBillNo", 1, 2, "提货中"),
    "/ladingBill/endLadingBill.do": bill_step("ladingBills", "ladingBillNo", 2, 9, "已完成", "kpiLading"),
    "/deliveryBill/listDeliveryBill.do": listing("deliveryBills"),
    "/deliveryBill/listDeliveryOrder.do": listing("deliveryOrders"),
    "/deliveryBill/addDeliveryBill.do": lambda p: bill_add("deliveryBills", "deliveryOrders", p, ("SH", "deliveryBillNo"), delivery_detail),
    "/deliveryBill/startDeliveryBill.do": bill_step("deliveryBills", "deliveryBillNo", 1, 2, "送货中"),
    "/deliveryBill/endDeliveryBill.do": bill_step("deliveryBills", "deliveryBillNo", 2, 9, "已完成", "kpiDelivery"),
    "/deliveryBill/signDeliveryBill.do": delivery_sign,
    "/shortTrace/addShortTrace.do": short_trace_add,
    "/shortTrace/queryTrace.do": short_trace_list,
    "/fee/queryFeeBalance.do": fee_query,
    "/kpi/queryLading.do": listing("kpiLading", "createTime"),
    "/kpi/queryDelivery.do": listing("kpiDelivery", "createTime"),
    "/kpi/queryDamageAndLoss.do": listing("kpiDamageAndLoss", "createTime"),
    "/kpi/queryArrivalGood.do": listing("kpiArrival", "arriveTime"),
    "/kpi/queryReceiptBill.do": listing("kpiReceiptBill", "signTime"),
    "/statShipper/listCustomerShipments.do": listing("statShipments", "month"),
    "/statShipper/listProfitStatistics.do": listing("statProfit", "month"),
    "/statShipper/listCustomerComplaint.do": listing("statComplaints", "month"),
    "/image/viewImage.do": image,
}

# ---------- admin paths ----------
def admin_records(p):
    kind = p.get("kind", "")
    if kind not in DB or kind == "images":
        raise Err(404, "没有这个集合: %s" % kind)
    return DB[kind]

ADMIN = {"/_stub/records": admin_records, "/_stub/version": lambda p: DB.update(version=need(p, "version")[0]),
         "/_stub/push": lambda p: push_send(need(p, "account")[0], int(p.get("type") or 1), p.get("title", ""),
                                     p.get("msg", ""), float(p.get("wait") or 0))}

def multipart(body, ctype):
    params = {}
    m = re.search(r'boundary="?([^";]+)"?', ctype)
    if not m:
        return params
    for part in body.split(b"--" + m.group(1).encode())[1:-1]:
        head, _, data = part.partition(b"\r\n\r\n")
        if data.endswith(b"\r\n"):
            data = data[:-2]
        name = re.search(rb'name="([^"]*)"', head)
        fname = re.search(rb'filename="([^"]*)"', head)
        if not name:
            continue
        if fname:
            params[name.group(1).decode()] = (fname.group(1).decode("utf-8", "replace"), data)
        else:
            params[name.group(1).decode()] = data.decode("utf-8")
    return params

class Http(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"

    def do_GET(self):
        self.serve(b"")

    def do_POST(self):
        self.serve(self.rfile.read(int(self.headers.get("Content-Length") or 0)))

    def serve(self, body):
        url = urllib.parse.urlsplit(self.path)
        p = dict(urllib.parse.parse_qsl(url.query, keep_blank_values=True))
        ctype = self.headers.get("Content-Type") or ""
        if ctype.startswith("multipart/form-data"):
            p.update(multipart(body, ctype))
        elif body:
            p.update(urllib.parse.parse_qsl(body.decode("utf-8"), keep_blank_values=True))
        h = ROUTES.get(url.path) or ADMIN.get(url.path)
        try:
            if h is None:
                raise Err(404, "接口不存在")
            if url.path == "/_stub/push":  # takes LOCK itself, and may wait for the client's ack
                data = h(p)
            else:
                with LOCK:
                    data = h(p)
            status, msg = 200, "成功"
        except Err as e:
            status, msg, data = e.status, e.msg, None
        except Exception as e:  # a fault in a handler still answers, with status 500
            status, msg, data = 500, "服务器错误: %s" % e, None
        sys.stderr.write("%s %s -> %s %s\n" % (self.command, url.path, status, "" if status == 200 else msg))
        if isinstance(data, Raw):
            self.reply(data.data, data.ctype)
        else:
            self.reply(json.dumps({"status": status, "msg": msg, "data": data}, ensure_ascii=False).encode("utf-8"),
                       "application/json;charset=UTF-8")

    def reply(self, data, ctype):
        self.send_response(200)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def log_message(self, *a):
        pass

# ---------- push server ----------
PUSH_CLIENTS, PUSH_WAIT, PUSH_SEQ = {}, {}, [0]   # account -> connection; ack number -> Event

class Push(socketserver.StreamRequestHandler):
    """one push client connection: records its register, answers nothing, takes acks"""
    def handle(self):
        self.wlock, self.info = threading.Lock(), None
        sys.stderr.write("PUSH connect %s:%s\n" % self.client_address)
        try:
            for line in self.rfile:
                if line.strip():
                    self.on(line.decode("utf-8", "replace").strip())
        except OSError:
            pass
        with LOCK:
            if self.info:
                self.info["connected"] = False
                if PUSH_CLIENTS.get(self.info.get("account")) is self:
                    del PUSH_CLIENTS[self.info["account"]]
        sys.stderr.write("PUSH disconnect %s:%s\n" % self.client_address)

    def on(self, line):
        sys.stderr.write("PUSH <- %s\n" % line[:300])
        try:
            m = json.loads(line)
        except ValueError:
            return
        with LOCK:
            if m.get("event") == "register":
                self.info = dict((m.get("args") or [{}])[0], connected=True, time=now())
                PUSH_CLIENTS[str(self.info.get("account", ""))] = self
                DB["pushClients"].append(self.info)
            elif m.get("event") is None and "ack" in m:
                for rec in DB["pushLog"]:
                    if rec["ack"] == m["ack"]:
                        rec.update(acked=True, ackArgs=m.get("args"))
                if m["ack"] in PUSH_WAIT:
                    PUSH_WAIT.pop(m["ack"]).set()

def push_send(account, type_, title, msg, wait=0):
    """sends an EMSMessage to the account's registered push client; wait: seconds to wait for its ack"""
    args = {"type": type_, "title": title, "msg": msg, "time": now()}
    with LOCK:
        PUSH_SEQ[0] += 1
        n, h = PUSH_SEQ[0], PUSH_CLIENTS.get(account)
        rec = dict(args, account=account, ack=n, delivered=False, acked=False)
        DB["pushLog"].append(rec)
        ev = PUSH_WAIT[n] = threading.Event()
    if h:
        try:
            with h.wlock:
                h.wfile.write((json.dumps({"event": "EMSMessage", "args": [args], "ack": n}) + "\n").encode("utf-8"))
                h.wfile.flush()
            rec["delivered"] = True
            ev.wait(wait)
        except OSError:
            pass
    return {"delivered": rec["delivered"], "acked": rec["acked"], "ack": n}

class TCP(socketserver.ThreadingTCPServer):
    daemon_threads = True
    allow_reuse_address = True

def main():
    ap = argparse.ArgumentParser(description="e管通 logistics + push server stand-in")
    ap.add_argument("--data", default="stubs/server/data.json")
    ap.add_argument("--port", type=int, default=28080)
    ap.add_argument("--push-port", type=int, default=28040)
    ap.add_argument("--send", metavar="ACCOUNT", help="send an EMSMessage through a running server and exit")
    ap.add_argument("--type", type=int, default=1)
    ap.add_argument("--title", default="")
    ap.add_argument("--msg", default="")
    a = ap.parse_args()
    if a.send:
        q = urllib.parse.urlencode({"account": a.send, "type": a.type, "title": a.title, "msg": a.msg, "wait": 3})
        r = json.loads(urllib.request.urlopen("http://127.0.0.1:%d/_stub/push?%s" % (a.port, q)).read().decode("utf-8"))
        print(json.dumps(r, ensure_ascii=False))
        sys.exit(0 if r.get("data", {}) and r["data"].get("delivered") else 1)
    load(a.data)
    http = ThreadingHTTPServer(("127.0.0.1", a.port), Http)
    push = TCP(("127.0.0.1", a.push_port), Push)
    say("HTTP", http.server_address[1])
    say("PUSH", push.server_address[1])
    threading.Thread(target=push.serve_forever, daemon=True).start()
    try:
        http.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == "__main__":
    main()
