// Stand-in for the app's backend (https://fc-api.example/ and the other *.example hosts), which can't be had:
// the Mine area's endpoints (feedback, certificate scan, award pool and coin exchange, the upgrade package),
// answered from stubs/backend/mine.json and the school's classes in seed.json.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Answers the Mine area's requests from in-memory state: MineData loaded from mine.json, plus the
 * seed's school and classes, which decide who teaches or belongs to a class. handlePublic serves
 * the upgrade package as the UTF-8 bytes of a text field, while handle is synchronized, matches
 * the method and path segments in turn, and returns false when no route fits. An exchange takes
 * coins and stock and adds an order of type 0, which the class's teacher confirms as 1 or refuses
 * as 2, and a refusal puts back coins, stock and the exchange count. A like adds an order of type
 * 3 with no goods. Uploads keep only their size and a numbered address. Each constructor call
 * replaces latest, so feedback() and uploads() read back the most recent instance.
 */
final class MineArea implements Area {
    /** Path of the upgrade package on the updates host (the changelog's downloadUrl). */
    static final String PACKAGE_PATH = "ToB/Android/update/teacher-upgrade.apk";

    private final Seed seed;
    private final MineData data;
    /** The area of the last (re)start, for reading back what it holds. */
    static volatile MineArea latest;

    MineArea(Seed seed) {
        this.seed = seed;
        this.data = BackendServer.load("mine.json", MineData.class);
        latest = this;
    }

    @Override
    public boolean handlePublic(Call call) throws IOException {
        if (call.is("GET", PACKAGE_PATH)) {
            byte[] body = data.upgradePackage.getBytes(StandardCharsets.UTF_8);
            call.exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
            call.exchange.sendResponseHeaders(200, body.length);
            try (var out = call.exchange.getResponseBody()) {
                out.write(body);
            }
            return true;
        }
        return false;
    }

    @Override
    public synchronized boolean handle(Call call) throws IOException {
        String[] p = call.path;
        String j = call.joined;
        Seed.Account account = call.account;
        // ---- feedback
        if (call.is("GET", "b/feedback/type/list")) {
            call.ok(data.feedbackTypes);
        } else if (call.is("POST", "b/feedback/picture/upload")) {
            call.ok(upload(call, "feedback", "png"));
        } else if (call.method.equals("POST") && p.length == 5 && j.startsWith("b/file/upload/")) {
            call.ok(upload(call, p[3], p[4]));
        } else if (call.is("POST", "b/feedback/submit")) {
            JsonObject body = call.json();
            String content = body.has("content") && !body.get("content").isJsonNull() ? body.get("content").getAsString() : "";
            if (content.isBlank()) {
                call.fail(400, "反馈内容不能为空");
                return true;
            }
            MineData.Feedback feedback = new MineData.Feedback();
            feedback.accountId = account.id;
            feedback.content = content;
            feedback.contactPhone = body.get("contactPhone").getAsString();
            List<Integer> types = new ArrayList<>();
            for (JsonElement type : body.getAsJsonArray("types")) {
                types.add(type.getAsInt());
            }
            feedback.types = types.stream().mapToInt(Integer::intValue).toArray();
            feedback.pictures = new ArrayList<>();
            for (JsonElement picture : body.getAsJsonArray("pictures")) {
                feedback.pictures.add(picture.getAsString());
            }
            data.feedback.add(feedback);
            call.ok(true);
        // ---- certificate scan
        } else if (call.is("POST", "scan/setTokenByCertificate")) {
            String code = call.json().get("certificate").getAsString();
            MineData.Certificate certificate = null;
            for (MineData.Certificate candidate : data.certificates) {
                if (candidate.certificate.equals(code)) {
                    certificate = candidate;
                }
            }
            if (certificate == null || certificate.used || seed.school == null || certificate.schoolId != seed.school.id) {
                call.fail(400, "二维码验证失败，请刷新后重新扫码");
            } else {
                certificate.used = true;
                certificate.usedBy = account.id;
                call.ok(true);
            }
        // ---- award pool
        } else if (call.is("GET", "b/award/stage/order/student/consume/coin/statistics")) {
            call.ok(coinStatistics(account));
        } else if (call.method.equals("GET") && p.length == 9 && j.startsWith("b/award/stage/consume/message/")
                && p[6].equals("lists")) {
            Predicate<MineData.Order> filter = p[5].equals("my") ? order -> mine(account, order) : order -> inSchool(order);
            call.ok(page(orders(filter), (int) call.id(7), (int) call.id(8), this::consumeMessage));
        } else if (call.method.equals("GET") && p.length == 8 && j.startsWith("b/award/stage/goods/") && p[5].equals("lists")) {
            long classId = call.id(4);
            if (!teaches(account, classId) && !inClass(account, classId)) {
                call.fail(404, "班级不存在");
                return true;
            }
            List<MineData.Goods> goods = new ArrayList<>();
            for (MineData.Goods item : data.goods) {
                if (item.classId == classId && !item.deleted) {
                    goods.add(item);
                }
            }
            call.ok(page(goods, (int) call.id(6), (int) call.id(7), this::goodsInfo));
        } else if (call.method.equals("DELETE") && p.length == 5 && j.startsWith("b/award/stage/goods/")) {
            MineData.Goods goods = ownGoods(account, call.id(4));
            if (goods == null) {
                call.fail(404, "奖品不存在");
            } else {
                goods.deleted = true;
                goods.updated = System.currentTimeMillis();
                call.ok(true);
            }
        } else if (call.is("POST", "b/award/stage/goods/add")) {
            JsonObject body = call.json();
            long classId = body.get("classId").getAsLong();
            if (!teaches(account, classId)) {
                call.fail(404, "班级不存在");
                return true;
            }
            MineData.Goods goods = new MineData.Goods();
            goods.id = 1 + data.goods.stream().mapToLong(g -> g.id).max().orElse(0);
            goods.teacherId = account.id;
            goods.classId = classId;
            goods.name = body.get("name").getAsString();
            goods.banner = body.get("banner").getAsString();
            goods.intro = body.has("intro") && !body.get("intro").isJsonNull() ? body.get("intro").getAsString() : "";
            goods.stock = body.get("stock").getAsInt();
            goods.price = body.get("price").getAsInt();
            goods.created = goods.updated = System.currentTimeMillis();
            data.goods.add(goods);
            call.ok(goodsDetail(goods));
        } else if (call.method.equals("POST") && p.length == 6 && j.startsWith("b/award/stage/goods/update/")) {
            MineData.Goods goods = ownGoods(account, call.id(5));
            if (goods == null) {
                call.fail(404, "奖品不存在");
                return true;
            }
            JsonObject body = call.json();
            goods.stock = body.get("stock").getAsInt();
            goods.price = body.get("price").getAsInt();
            goods.updated = System.currentTimeMillis();
            call.ok(goodsDetail(goods));
        } else if (call.method.equals("POST") && p.length == 7 && j.startsWith("b/award/stage/goods/student/like/")) {
            MineData.Goods goods = goods(call.id(6));
            if (goods == null || !inClass(account, goods.classId)) {
                call.fail(404, "奖品不存在");
                return true;
            }
            goods.likeNum++;
            addOrder(account, goods, 0, 3);
            call.ok(null);
        } else if (call.method.equals("GET") && p.length == 10 && j.startsWith("b/award/stage/order/") && p[6].equals("closure")) {
            long classId = call.id(4);
            call.ok(page(orders(order -> order.classId == classId && order.type == 0 && teaches(account, classId)),
                    (int) call.id(8), (int) call.id(9), this::waitClosure));
        } else if (call.method.equals("POST") && p.length == 9 && j.startsWith("b/award/stage/order/") && p[5].equals("confirm")) {
            long classId = call.id(4);
            MineData.Order order = null;
            for (MineData.Order candidate : data.orders) {
                if (candidate.id == call.id(7) && candidate.classId == classId && candidate.type == 0) {
                    order = candidate;
                }
            }
            int status = (int) call.id(8);
            if (order == null || !teaches(account, classId) || (status != 1 && status != 2)) {
                call.fail(404, "订单不存在");
                return true;
            }
            order.type = status;
            MineData.Goods goods = goods(order.goodsId);
            if (status == 2) {
                // A refused exchange gives the coins and the goods back.
                pupil(order.userId).coins += order.orderAmount;
                goods.stock += order.goodsNum;
                goods.exchangeNum -= order.goodsNum;
            }
            call.ok(true);
        } else if (call.is("POST", "b/award/stage/order/confirm")) {
            JsonObject body = call.json();
            MineData.Goods goods = goods(body.get("goodsId").getAsLong());
            int count = body.has("goodsNum") ? body.get("goodsNum").getAsInt() : 1;
            MineData.PupilCoins coins = pupil(account.id);
            if (goods == null || goods.deleted || !inClass(account, goods.classId)) {
                call.fail(404, "奖品不存在");
            } else if (goods.stock < count) {
                call.fail(400, "库存不足");
            } else if (coins == null || coins.coins < goods.price * count) {
                call.fail(400, "专注币不足");
            } else {
                coins.coins -= goods.price * count;
                goods.stock -= count;
                goods.exchangeNum += count;
                MineData.Order order = addOrder(account, goods, count, 0);
                Map<String, Object> out = new LinkedHashMap<>();
                out.put("id", order.id);
                out.put("orderNo", order.orderNo);
                out.put("goodsId", order.goodsId);
                out.put("goodsNum", order.goodsNum);
                out.put("orderAmount", order.orderAmount);
                call.ok(out);
            }
        } else {
            return false;
        }
        return true;
    }

    /** Feedback and the last uploads as the stand-in holds them (for reading back). */
    synchronized List<MineData.Feedback> feedback() {
        return new ArrayList<>(data.feedback);
    }

    synchronized List<MineData.Upload> uploads() {
        return new ArrayList<>(data.uploads);
    }

    /** A multipart upload: stores its size under a new address on the files host and answers that address. */
    private String upload(Call call, String position, String suffix) throws IOException {
        int size = call.exchange.getRequestBody().readAllBytes().length;
        if (size == 0) {
            throw new IllegalStateException("empty upload");
        }
        MineData.Upload upload = new MineData.Upload();
        upload.position = position;
        upload.size = size;
        upload.url = "https://files.example/" + position + "/" + (data.uploads.size() + 1) + "." + suffix;
        data.uploads.add(upload);
        return upload.url;
    }

    private MineData.Order addOrder(Seed.Account account, MineData.Goods goods, int count, int type) {
        MineData.Order order = new MineData.Order();
        order.id = 1 + data.orders.stream().mapToLong(o -> o.id).max().orElse(0);
        order.orderNo = "NO" + order.id;
        order.classId = goods.classId;
        order.goodsId = goods.id;
        order.goodsNum = count;
        order.orderAmount = goods.price * count;
        order.userId = account.id;
        order.username = account.nickname;
        order.type = type;
        order.created = System.currentTimeMillis();
        data.orders.add(order);
        return order;
    }

    private Map<String, Object> coinStatistics(Seed.Account account) {
        int surplus = 0;
        int consumed = 0;
        for (MineData.PupilCoins coins : data.coins) {
            if (coins.studentId == account.id || teachesPupil(account, coins.studentId)) {
                surplus += coins.coins;
            }
        }
        for (MineData.Order order : data.orders) {
            if (order.type == 1 && (order.userId == account.id || teaches(account, order.classId))) {
                consumed += order.orderAmount;
            }
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("userId", account.id);
        out.put("surplusCoins", surplus);
        out.put("consumeCoins", consumed);
        return out;
    }

    private boolean mine(Seed.Account account, MineData.Order order) {
        MineData.Goods goods = goods(order.goodsId);
        return order.userId == account.id || (goods != null && goods.teacherId == account.id);
    }

    private boolean inSchool(MineData.Order order) {
        for (Seed.SchoolClass schoolClass : seed.classes) {
            if (schoolClass.id == order.classId) {
                return true;
            }
        }
        return false;
    }

    private List<MineData.Order> orders(Predicate<MineData.Order> filter) {
        List<MineData.Order> out = new ArrayList<>();
        for (MineData.Order order : data.orders) {
            if (filter.test(order)) {
                out.add(order);
            }
        }
        out.sort((a, b) -> Long.compare(b.created, a.created));
        return out;
    }

    private boolean teaches(Seed.Account account, long classId) {
        for (Seed.SchoolClass schoolClass : seed.classes) {
            if (schoolClass.id == classId && schoolClass.teacherId == account.id) {
                return true;
            }
        }
        return false;
    }

    private boolean inClass(Seed.Account account, long classId) {
        for (Seed.SchoolClass schoolClass : seed.classes) {
            if (schoolClass.id == classId) {
                for (Seed.Student student : schoolClass.students) {
                    if (student.studentId == account.id) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private boolean teachesPupil(Seed.Account account, long studentId) {
        for (Seed.SchoolClass schoolClass : seed.classes) {
            if (schoolClass.teacherId == account.id) {
                for (Seed.Student student : schoolClass.students) {
                    if (student.studentId == studentId) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private MineData.Goods goods(long id) {
        for (MineData.Goods goods : data.goods) {
            if (goods.id == id) {
                return goods;
            }
        }
        return null;
    }

    private MineData.Goods ownGoods(Seed.Account account, long id) {
        MineData.Goods goods = goods(id);
        return goods == null || goods.deleted || goods.teacherId != account.id ? null : goods;
    }

    private MineData.PupilCoins pupil(long studentId) {
        for (MineData.PupilCoins coins : data.coins) {
            if (coins.studentId == studentId) {
                return coins;
            }
        }
        return null;
    }

    /** {list, total}: page pageNo (from 1) of pageSize items. */
    private static <T> Map<String, Object> page(List<T> items, int pageNo, int pageSize,
            java.util.function.Function<T, Object> json) {
        List<Object> list = new ArrayList<>();
        int from = Math.max(0, (pageNo - 1) * pageSize);
        for (int i = from; i < items.size() && i < from + pageSize; i++) {
            list.add(json.apply(items.get(i)));
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("list", list);
        out.put("total", items.size());
        return out;
    }

    private Object goodsInfo(MineData.Goods goods) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("id", goods.id);
        out.put("teacherId", goods.teacherId);
        out.put("classId", goods.classId);
        out.put("name", goods.name);
        out.put("banner", goods.banner);
        out.put("intro", goods.intro);
        out.put("stock", goods.stock);
        out.put("price", goods.price);
        out.put("exchangeNum", goods.exchangeNum);
        out.put("likeNum", goods.likeNum);
        return out;
    }

    @SuppressWarnings("unchecked")
    private Object goodsDetail(MineData.Goods goods) {
        Map<String, Object> out = (Map<String, Object>) goodsInfo(goods);
        out.put("created", goods.created);
        out.put("updated", goods.updated);
        out.put("deleted", goods.deleted);
        return out;
    }

    private Object consumeMessage(MineData.Order order) {
        MineData.Goods goods = goods(order.goodsId);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("id", order.id);
        out.put("type", order.type);
        out.put("auto", 0);
        out.put("orderNo", order.orderNo);
        out.put("orderAmount", order.orderAmount);
        out.put("goodsId", order.goodsId);
        out.put("goodsName", goods == null ? "" : goods.name);
        out.put("goodsNum", order.goodsNum);
        out.put("userId", order.userId);
        out.put("username", order.username);
        out.put("created", order.created);
        return out;
    }

    private Object waitClosure(MineData.Order order) {
        MineData.Goods goods = goods(order.goodsId);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("id", order.id);
        out.put("orderNo", order.orderNo);
        out.put("orderAmount", order.orderAmount);
        out.put("goodsName", goods == null ? "" : goods.name);
        out.put("userId", order.userId);
        out.put("username", order.username);
        out.put("created", order.created);
        return out;
    }
}
