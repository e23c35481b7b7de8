// Stand-in for the app's backend (https://fc-api.example/ and the other *.example hosts), which can't be had:
// the training area (service/ApiService, service/CacheApiService, app/course/api/CourseApiService): categories,
// trainings, unlocks per class, favourites, background sounds, record uploads and the reports computed from them,
// and the small media files the courses play (a sound, a page, a PDF, a game's courseware), from stubs/backend/training.json.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class TrainingArea implements Area {

    static final class Data {
        List<Category> categories = new ArrayList<>();
        List<Training> trainings = new ArrayList<>();
        List<Unlock> unlocks = new ArrayList<>();
        List<Favourite> favourites = new ArrayList<>();
        List<Map<String, String>> backgroundSounds = new ArrayList<>();
        List<Record> records = new ArrayList<>();
        List<Fentera> fentera = new ArrayList<>();
        /** The games' courseware (a poem, words) by file name, served under /media. */
        Map<String, JsonElement> courseware = new LinkedHashMap<>();
    }

    /** A partner's (third-party) course behind a training: its child course, contents and video. */
    static final class Fentera {
        long trainingId;
        String externalCourseId;
        String childCourseId;
        String childCourseName;
        String childCourseUserId;
        String description;
        List<Map<String, Object>> contents = new ArrayList<>();
        String videoId;
        String videoTitle;
        Double videoDuration;
    }

    static final class Category {
        int category;
        String label;
        int special;
        List<Category> childrenList;
    }

    static final class Training {
        long id;
        int tag;
        String name;
        int type;
        int dimension;
        int subCategory;
        int level;
        Integer grouping;
        String groupName;
        boolean lock;
        String localIndex;
        String brief;
        String intro;
        int totalDuration;
        String webUrl;
        List<Map<String, Object>> chapters = new ArrayList<>();

        String banner() {
            return "{media}/banner-" + id + ".png";
        }
    }

    static final class Unlock {
        long classId;
        long trainingId;
        long created;
    }

    static final class Favourite {
        long accountId;
        long trainingId;
    }

    /** One uploaded record: which endpoint (kind), whose, of what, its score and attention samples. */
    static final class Record {
        long id;
        String kind;
        long accountId;
        long courseId;
        String localId;
        int score;
        int award;
        long created;
        List<Double> attention = new ArrayList<>();
        List<Long> timestamps = new ArrayList<>();
        long start;
        long end;
        Map<String, Object> extra = new LinkedHashMap<>();
    }

    final Data data;

    /** The area of the running stand-in, as last seeded (for the tests, which check what it then holds). */
    static volatile TrainingArea latest;

    /**
     * The media files' address: this server as the app reached it (the Host of the request), since players fetch
     * them directly rather than through the app's API client.
     */
    private static String media(Call call) {
        return "http://" + call.exchange.getRequestHeaders().getFirst("Host") + "/media";
    }

    /** The object as JSON with each "{media}" in its strings replaced by the media address. */
    static JsonElement withMedia(Call call, Object value) {
        String json = GSON.toJson(value).replace("{media}", media(call));
        return com.google.gson.JsonParser.parseString(json);
    }

    private static final com.google.gson.Gson GSON = new com.google.gson.GsonBuilder().serializeNulls().create();

    TrainingArea(Seed seed) {
        this.data = BackendServer.load("training.json", Data.class);
        latest = this;
    }

    // ---------------------------------------------------------------- media (fetched without a token)

    @Override
    public boolean handlePublic(Call call) throws IOException {
        if (!call.method.equals("GET") || call.path.length != 2 || !call.path[0].equals("media")) {
            return false;
        }
        String name = call.path[1];
        if (name.endsWith(".wav")) {
            raw(call, "audio/wav", tone(name.hashCode() % 200 + 300));
        } else if (name.endsWith(".pdf")) {
            raw(call, "application/pdf", pdf(3));
        } else if (name.endsWith(".html")) {
            raw(call, "text/html; charset=utf-8", page().getBytes(StandardCharsets.UTF_8));
        } else if (data.courseware.containsKey(name)) {
            raw(call, "application/json; charset=utf-8", withMedia(call, data.courseware.get(name)).toString().getBytes(StandardCharsets.UTF_8));
        } else if (name.startsWith("jigsaw-") && name.endsWith(".png")) {
            raw(call, "image/png", blocks());
        } else if (name.endsWith(".png")) {
            raw(call, "image/png", new byte[0]);
        } else {
            return false;
        }
        return true;
    }

    private static void raw(Call call, String type, byte[] body) throws IOException {
        call.exchange.getResponseHeaders().set("Content-Type", type);
        call.exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = call.exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A 300 x 200 picture of six coloured blocks (the jigsaw's picture, cut into pieces by the game). */
    private static byte[] blocks() throws IOException {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(300, 200, java.awt.image.BufferedImage.TYPE_INT_RGB);
        int[] colours = {0xE53935, 0xFDD835, 0x43A047, 0x1E88E5, 0x8E24AA, 0xFB8C00};
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 300; x++) {
                image.setRGB(x, y, colours[(y / 100) * 3 + x / 100]);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** One second of a sine tone, 8 kHz mono 16-bit PCM in a WAV container. */
    private static byte[] tone(int hz) {
        int rate = 8000;
        int samples = rate;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeAscii(out, "RIFF");
        writeInt(out, 36 + samples * 2);
        writeAscii(out, "WAVEfmt ");
        writeInt(out, 16);
        writeShort(out, 1);
        writeShort(out, 1);
        writeInt(out, rate);
        writeInt(out, rate * 2);
        writeShort(out, 2);
        writeShort(out, 16);
        writeAscii(out, "data");
        writeInt(out, samples * 2);
        for (int i = 0; i < samples; i++) {
            writeShort(out, (int) (Math.sin(2 * Math.PI * hz * i / rate) * 8000));
        }
        return out.toByteArray();
    }

    private static void writeAscii(ByteArrayOutputStream out, String text) {
        out.writeBytes(text.getBytes(StandardCharsets.US_ASCII));
    }

    private static void writeInt(ByteArrayOutputStream out, int value) {
        writeShort(out, value & 0xffff);
        writeShort(out, (value >>> 16) & 0xffff);
    }

    private static void writeShort(ByteArrayOutputStream out, int value) {
        out.write(value & 0xff);
        out.write((value >>> 8) & 0xff);
    }

    /** A PDF of the given number of pages, each saying "Page N". */
    private static byte[] pdf(int pages) {
        List<String> objects = new ArrayList<>();
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < pages; i++) {
            kids.append(4 + i * 2).append(" 0 R ");
        }
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        objects.add("<< /Type /Pages /Kids [" + kids + "] /Count " + pages + " >>");
        objects.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>");
        for (int i = 0; i < pages; i++) {
            String text = "BT /F1 48 Tf 72 700 Td (Page " + (i + 1) + ") Tj ET";
            objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Resources << /Font << /F1 3 0 R >> >> /Contents "
                    + (5 + i * 2) + " 0 R >>");
            objects.add("<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream");
        }
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.size(); i++) {
            offsets.add(out.length());
            out.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
        }
        int xref = out.length();
        out.append("xref\n0 ").append(objects.size() + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            out.append(String.format("%010d 00000 n \n", offset));
        }
        out.append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.US_ASCII);
    }

    /** A small page of a partner's course: a question and a button that reports the result through the bridge. */
    private static String page() {
        return "<!DOCTYPE html><html><head><title>Partner course</title></head><body>"
                + "<h1>Which one is red?</h1><button id=\"answer\">Apple</button></body></html>";
    }

    // ---------------------------------------------------------------- endpoints (with a token)

    @Override
    public boolean handle(Call call) throws IOException {
        String[] p = call.path;
        synchronized (data) {
            if (call.is("GET", "b/training/category/list")) {
                call.ok(data.categories);
            } else if (call.is("GET", "b/training/list")) {
                Map<String, String> q = call.query();
                call.ok(withMedia(call, trainingList(Long.parseLong(q.get("categoryId")), Integer.parseInt(q.get("tagId")))));
            } else if (call.is("POST", "b/training/unlock")) {
                call.ok(unlock(call.json()));
            } else if (call.method.equals("GET") && p.length == 6 && call.joined.startsWith("b/training/favourite/list/")) {
                call.ok(withMedia(call, favouritePage(call.account.id, call.query().get("categoryId"), (int) call.id(4), (int) call.id(5))));
            } else if (call.is("POST", "b/training/favourite")) {
                JsonObject body = call.json();
                long id = body.get("resourceId").getAsLong();
                if (training(id) == null) {
                    call.fail(404, "Training not found");
                    return true;
                }
                if (!isFavourite(call.account.id, id)) {
                    Favourite favourite = new Favourite();
                    favourite.accountId = call.account.id;
                    favourite.trainingId = id;
                    data.favourites.add(favourite);
                }
                call.ok(null);
            } else if (call.method.equals("DELETE") && p.length == 5 && call.joined.startsWith("b/training/favourite/")) {
                long id = call.id(4);
                data.favourites.removeIf(f -> f.accountId == call.account.id && f.trainingId == id);
                call.ok(null);
            } else if (call.method.equals("GET") && p.length == 3 && p[0].equals("b") && p[1].equals("training")
                    && p[2].matches("\\d+")) {
                Training training = training(call.id(2));
                if (training == null) {
                    call.fail(404, "Training not found");
                } else {
                    call.ok(withMedia(call, inner(call.account.id, training)));
                }
            } else if (call.method.equals("GET") && p.length == 6 && call.joined.startsWith("b/teaching/")
                    && call.joined.endsWith("/best/last/record") && training(call.id(2)) != null) {
                call.ok(history(call.account.id, call.id(2)));
            } else if (call.method.equals("GET") && p.length == 5 && p[0].equals("b") && p[1].equals("training")
                    && p[3].equals("eeg") && p[4].equals("best")) {
                call.ok(bestEeg(call.account.id, call.id(2)));
            } else if (call.method.equals("GET") && p.length == 4 && call.joined.startsWith("b/training/record/")
                    && p[3].matches("\\d+")) {
                Record r = record(call.account.id, call.id(3));
                if (r == null) {
                    call.fail(404, "Record not found");
                } else {
                    call.ok(report(r));
                }
            } else if (call.method.equals("GET") && p.length == 4 && call.joined.startsWith("b/fentera/course/")) {
                // FenteraCourseResponse of a training's partner course: secretId names the external course, token the child.
                Fentera f = fentera(call.id(3));
                Map<String, String> q = call.query();
                if (f == null || !f.externalCourseId.equals(q.get("secretId")) || !f.childCourseId.equals(q.get("token"))) {
                    call.fail(404, "Course not found");
                    return true;
                }
                Map<String, Object> out = new LinkedHashMap<>();
                out.put("childCourseId", f.childCourseId);
                out.put("childCourseName", f.childCourseName);
                out.put("childCourseUserId", f.childCourseUserId);
                out.put("courseContents", f.contents);
                out.put("description", f.description);
                call.ok(withMedia(call, out));
            } else if (call.method.equals("GET") && p.length == 7 && call.joined.startsWith("b/fentera/course/")
                    && p[4].equals("video") && p[6].equals("token")) {
                // FenteraVideoTokenResponse: a play token for the training's partner video, if the content is its.
                Fentera f = fentera(call.id(3));
                if (f == null || f.videoId == null || !f.contents.get(0).get("contentId").equals(p[5])) {
                    call.fail(404, "Video not found");
                    return true;
                }
                Map<String, Object> meta = new LinkedHashMap<>();
                meta.put("coverURL", "");
                meta.put("duration", f.videoDuration);
                meta.put("status", "Normal");
                meta.put("title", f.videoTitle);
                meta.put("videoId", f.videoId);
                Map<String, Object> out = new LinkedHashMap<>();
                out.put("playAuth", "auth-" + f.videoId + "-" + call.account.id + "-" + System.currentTimeMillis());
                out.put("requestId", java.util.UUID.randomUUID().toString());
                out.put("videoMeta", meta);
                call.ok(out);
            } else if (call.is("GET", "b/course/background/sound/list")) {
                call.ok(withMedia(call, data.backgroundSounds));
            } else if (call.method.equals("POST") && p.length == 3 && p[2].equals("record")
                    && List.of("training", "task", "promote", "homework", "fentera").contains(p[1]) && p[0].equals("b")) {
                record(call, p[1]);
            } else {
                return false;
            }
        }
        return true;
    }

    private Training training(long id) {
        for (Training training : data.trainings) {
            if (training.id == id) {
                return training;
            }
        }
        return null;
    }

    private Fentera fentera(long trainingId) {
        for (Fentera f : data.fentera) {
            if (f.trainingId == trainingId) {
                return f;
            }
        }
        return null;
    }

    private boolean unlocked(long classId, long trainingId) {
        for (Unlock unlock : data.unlocks) {
            if (unlock.classId == classId && unlock.trainingId == trainingId) {
                return true;
            }
        }
        return false;
    }

    private boolean isFavourite(long accountId, long trainingId) {
        for (Favourite favourite : data.favourites) {
            if (favourite.accountId == accountId && favourite.trainingId == trainingId) {
                return true;
            }
        }
        return false;
    }

    /** OuterTrainingInfo list of one category for a class: edit is true while the class has it locked. */
    private List<Map<String, Object>> trainingList(long classId, int tag) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Training t : data.trainings) {
            if (t.tag != tag) {
                continue;
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("banner", t.banner());
            item.put("grouping", t.grouping);
            item.put("groupName", t.groupName);
            item.put("id", t.id);
            item.put("level", t.level);
            item.put("name", t.name);
            item.put("subCategory", t.subCategory);
            item.put("dimension", t.dimension);
            item.put("type", t.type);
            item.put("lock", t.lock);
            item.put("edit", !unlocked(classId, t.id));
            out.add(item);
        }
        return out;
    }

    /** UnlockTrainingItemRequest: unlocks addResourceIds for the class and locks delResourceIds again. */
    private List<Map<String, Object>> unlock(JsonObject body) {
        long classId = body.get("classId").getAsLong();
        for (JsonElement id : array(body, "delResourceIds")) {
            data.unlocks.removeIf(u -> u.classId == classId && u.trainingId == id.getAsLong());
        }
        for (JsonElement id : array(body, "addResourceIds")) {
            if (training(id.getAsLong()) != null && !unlocked(classId, id.getAsLong())) {
                Unlock unlock = new Unlock();
                unlock.classId = classId;
                unlock.trainingId = id.getAsLong();
                unlock.created = System.currentTimeMillis();
                data.unlocks.add(unlock);
            }
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Unlock u : data.unlocks) {
            if (u.classId == classId) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", u.trainingId);
                item.put("classId", u.classId);
                item.put("resourceId", u.trainingId);
                item.put("type", training(u.trainingId).tag);
                item.put("created", u.created);
                item.put("updated", u.created);
                out.add(item);
            }
        }
        return out;
    }

    private static JsonArray array(JsonObject body, String name) {
        return body.has(name) && body.get(name).isJsonArray() ? body.getAsJsonArray(name) : new JsonArray();
    }

    /** FavouriteResponse: one page of the account's favourites in a category (all categories without one). */
    private Map<String, Object> favouritePage(long accountId, String category, int pageNo, int pageSize) {
        List<Map<String, Object>> all = new ArrayList<>();
        for (Favourite f : data.favourites) {
            Training t = training(f.trainingId);
            if (f.accountId != accountId || t == null || (category != null && !category.isEmpty()
                    && t.tag != Integer.parseInt(category))) {
                continue;
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("type", t.tag);
            item.put("resourceId", t.id);
            item.put("name", t.name);
            item.put("banner", t.banner());
            item.put("duration", (long) t.totalDuration);
            item.put("level", t.level);
            item.put("lock", t.lock);
            all.add(item);
        }
        int from = (int) Math.min((long) Math.max(pageNo - 1, 0) * pageSize, all.size());
        int to = (int) Math.min((long) from + pageSize, all.size());
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("list", all.subList(from, to));
        out.put("total", all.size());
        return out;
    }

    /** InnerTrainingInfo; collection says whether the account has it among its favourites. */
    private Map<String, Object> inner(long accountId, Training t) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("banner", t.banner());
        out.put("brief", t.brief);
        out.put("chapters", t.chapters);
        out.put("id", t.id);
        out.put("intro", t.intro);
        out.put("localIndex", t.localIndex);
        out.put("name", t.name);
        out.put("totalChapter", t.chapters.size());
        out.put("totalDuration", t.totalDuration);
        out.put("webUrl", t.webUrl);
        out.put("collection", isFavourite(accountId, t.id));
        out.put("type", t.type);
        out.put("dimension", t.dimension);
        return out;
    }

    private List<Record> recordsOf(long accountId, String kind, long courseId) {
        List<Record> out = new ArrayList<>();
        for (Record r : data.records) {
            if (r.accountId == accountId && r.kind.equals(kind) && r.courseId == courseId) {
                out.add(r);
            }
        }
        return out;
    }

    private static double average(List<Double> values) {
        double sum = 0;
        for (double v : values) {
            sum += v;
        }
        return values.isEmpty() ? 0 : sum / values.size();
    }

    /** HistoryFocusResponse of a training: best and last average attention of its records, and their count. */
    private Map<String, Object> history(long accountId, long trainingId) {
        List<Record> records = recordsOf(accountId, "training", trainingId);
        double best = 0;
        double last = 0;
        for (Record r : records) {
            best = Math.max(best, average(r.attention));
            last = average(r.attention);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("best", best);
        out.put("last", last);
        out.put("count", records.size());
        Training t = training(trainingId);
        out.put("relax", t != null && t.tag == 1);
        return out;
    }

    /** BestEegResponse: the attention samples of the training's record with the best average. */
    private Map<String, Object> bestEeg(long accountId, long trainingId) {
        Record best = null;
        for (Record r : recordsOf(accountId, "training", trainingId)) {
            if (best == null || average(r.attention) > average(best.attention)) {
                best = r;
            }
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("attentionData", best == null ? null : best.attention);
        out.put("timestampData", best == null ? null : best.timestamps);
        out.put("startTimestamp", best == null ? null : best.start);
        out.put("endTimestamp", best == null ? null : best.end);
        return out;
    }

    /** Stores an uploaded record and answers with the kind's response, computed from the record. */
    private void record(Call call, String kind) throws IOException {
        JsonObject body = call.json();
        Record r = new Record();
        r.id = data.records.size() + 1;
        r.kind = kind;
        r.accountId = call.account.id;
        r.localId = body.has("localId") && !body.get("localId").isJsonNull() ? body.get("localId").getAsString() : null;
        r.courseId = number(body, kind.equals("promote") ? "planItemId" : kind.equals("fentera") ? "entityId" : "courseId");
        r.score = (int) number(body, kind.equals("fentera") ? "tempScore" : "score");
        r.created = System.currentTimeMillis();
        if (body.has("eeg") && body.get("eeg").isJsonObject()) {
            JsonObject eeg = body.getAsJsonObject("eeg");
            for (JsonElement v : array(eeg, "attentionData")) {
                r.attention.add(v.getAsDouble());
            }
            for (JsonElement v : array(eeg, "timestampData")) {
                r.timestamps.add(v.getAsLong());
            }
            r.start = number(eeg, "startTimestamp");
            r.end = number(eeg, "endTimestamp");
        }
        for (String name : List.of("subject", "content", "day", "originDuration", "externalCourseId", "contentId")) {
            if (body.has(name) && !body.get(name).isJsonNull()) {
                r.extra.put(name, body.get(name).getAsString());
            }
        }
        if (!kind.equals("task") && !kind.equals("fentera") && r.courseId <= 0) {
            call.fail(400, "Course not found");
            return;
        }
        // Focus coins: one for finishing, more for the score and the mean attention, at most ten.
        r.award = Math.min(10, 1 + Math.max(0, r.score) / 10 + (int) (average(r.attention) / 20));
        data.records.add(r);

        double avg = average(r.attention);
        int stability = stability(r.attention);
        int immersion = immersion(r.attention);
        Training t = training(r.courseId);
        Map<String, Object> out = new LinkedHashMap<>();
        switch (kind) {
            case "training" -> {
                out.put("entityName", t == null ? null : t.name);
                out.put("entityType", t == null ? null : t.tag);
                out.put("award", r.award);
                out.put("score", r.score);
                out.put("completedTimes", (long) recordsOf(r.accountId, kind, r.courseId).size());
                out.put("stability", stability);
                out.put("immersionSpeed", immersion);
                out.put("createdAt", r.created);
                out.put("id", r.id);
                call.ok(out);
            }
            case "task" -> {
                out.put("award", r.award);
                out.put("result", r.score);
                out.put("stability", stability);
                out.put("immersionSpeed", immersion);
                out.put("originDuration", Long.parseLong((String) r.extra.getOrDefault("originDuration", "0")));
                out.put("subject", r.extra.getOrDefault("subject", ""));
                out.put("content", r.extra.getOrDefault("content", ""));
                call.ok(out);
            }
            case "promote" -> {
                out.put("id", r.id);
                out.put("entityName", null);
                out.put("entityType", null);
                out.put("award", r.award);
                out.put("score", r.score);
                out.put("avgAttention", avg);
                out.put("stability", stability);
                out.put("immersionSpeed", immersion);
                call.ok(out);
            }
            case "homework" -> {
                out.put("day", r.extra.get("day"));
                out.put("entityId", r.courseId);
                out.put("entityName", null);
                out.put("entityType", null);
                out.put("award", r.award);
                out.put("result", r.score);
                out.put("avgAttention", avg);
                out.put("stability", stability);
                out.put("immersionSpeed", immersion);
                call.ok(out);
            }
            default -> call.ok(true);
        }
    }

    private Record record(long accountId, long id) {
        for (Record r : data.records) {
            if (r.id == id && r.accountId == accountId && r.kind.equals("training")) {
                return r;
            }
        }
        return null;
    }

    /** TrainingReport of one training record, computed from its attention samples. */
    private Map<String, Object> report(Record r) {
        Training t = training(r.courseId);
        Map<String, Object> eeg = new LinkedHashMap<>();
        eeg.put("focusData", r.attention);
        eeg.put("meditationData", new ArrayList<Double>());
        eeg.put("attentionData", r.attention);
        eeg.put("timestampData", r.timestamps);
        eeg.put("startTimestamp", r.start);
        eeg.put("endTimestamp", r.end);
        double max = 0;
        double min = r.attention.isEmpty() ? 0 : 100;
        for (double v : r.attention) {
            max = Math.max(max, v);
            min = Math.min(min, v);
        }
        int relaxed = 0;
        for (double v : r.attention) {
            relaxed += v < 35 ? 1 : 0;
        }
        double best = 0;
        for (Record other : recordsOf(r.accountId, "training", r.courseId)) {
            best = Math.max(best, average(other.attention));
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("avgAttention", average(r.attention));
        out.put("award", r.award);
        out.put("completedTimes", recordsOf(r.accountId, "training", r.courseId).indexOf(r) + 1);
        out.put("createdAt", r.created);
        out.put("eeg", eeg);
        out.put("entityName", t == null ? null : t.name);
        out.put("entityType", t == null ? null : t.tag);
        out.put("entityId", r.courseId);
        out.put("id", r.id);
        out.put("immersionSpeed", immersion(r.attention));
        out.put("maxAttention", max);
        out.put("minAttention", min);
        out.put("score", r.score);
        out.put("stability", stability(r.attention));
        out.put("relaxSelflessRate", r.attention.isEmpty() ? 0.0 : (double) relaxed / r.attention.size());
        out.put("bestValue", best);
        return out;
    }

    private static long number(JsonObject body, String name) {
        return body.has(name) && !body.get(name).isJsonNull() ? body.get(name).getAsLong() : 0;
    }

    /** 100 minus the mean absolute step between samples (a steadier attention line scores higher). */
    private static int stability(List<Double> values) {
        if (values.size() < 2) {
            return 0;
        }
        double steps = 0;
        for (int i = 1; i < values.size(); i++) {
            steps += Math.abs(values.get(i) - values.get(i - 1));
        }
        return (int) Math.max(0, Math.round(100 - steps / (values.size() - 1)));
    }

    /** Seconds (samples) until attention first reaches 60; the whole length when it never does. */
    private static int immersion(List<Double> values) {
        for (int i = 0; i < values.size(); i++) {
            if (values.get(i) >= 60) {
                return i;
            }
        }
        return values.size();
    }
}
