// Stand-in for the app's backend (https://fc-api.example/ and the other *.example hosts), which can't be had:
// the games' trainings (their categories, lists and details) and the records the games upload.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class GameArea implements Area {

    static final class Data {
        List<Category> categories = new ArrayList<>();
        List<Training> trainings = new ArrayList<>();
    }

    static final class Category {
        int category;
        String label;
        int special;
        List<Category> childrenList;
    }

    static final class Training {
        long id;
        int category;
        String localIndex;
        String name;
        int totalDuration;
        int level;
        int dimension;
        String brief;
        String intro;
        String banner;
        String webUrl;
    }

    /** One uploaded record as the stand-in keeps it. */
    public static final class Record {
        public final long accountId;
        public final long courseId;
        public final int score;
        public final List<Double> attention;
        public final int award;

        Record(long accountId, long courseId, int score, List<Double> attention, int award) {
            this.accountId = accountId;
            this.courseId = courseId;
            this.score = score;
            this.attention = attention;
            this.award = award;
        }
    }

    /** The records of the latest seeding (the data is seeded again after each test). */
    private static volatile List<Record> latest = new ArrayList<>();

    private final Data data;
    private final List<Record> records = new ArrayList<>();

    GameArea() {
        try {
            data = BackendServer.load("games.json", Data.class);
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        latest = records;
    }

    /** The records uploaded since the backend was last seeded, oldest first. */
    public static List<Record> records() {
        synchronized (latest) {
            return new ArrayList<>(latest);
        }
    }

    @Override
    public boolean handle(Call call) throws IOException {
        String[] p = call.path;
        if (p.length < 2 || !p[0].equals("b") || !p[1].equals("training")) {
            return false;
        }
        if (call.is("GET", "b/training/category/list")) {
            call.ok(data.categories);
            return true;
        }
        if (call.is("GET", "b/training/list")) {
            // The app sends the class as categoryId and the category as tagId.
            int category = Integer.parseInt(call.query().getOrDefault("tagId", "0"));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Training t : data.trainings) {
                if (t.category == category) {
                    out.add(outer(t));
                }
            }
            if (out.isEmpty()) {
                return false;
            }
            call.ok(out);
            return true;
        }
        if (call.is("POST", "b/training/record")) {
            JsonObject body = call.json();
            Training training = training(body.get("courseId").getAsLong());
            if (training == null) {
                return false;
            }
            int score = body.has("score") ? body.get("score").getAsInt() : 0;
            List<Double> attention = new ArrayList<>();
            JsonElement eeg = body.get("eeg");
            if (eeg != null && eeg.isJsonObject() && eeg.getAsJsonObject().has("attentionData")) {
                JsonArray values = eeg.getAsJsonObject().getAsJsonArray("attentionData");
                for (JsonElement v : values) {
                    attention.add(v.getAsDouble());
                }
            }
            // One coin for every five points scored, none for a score of zero or less.
            int award = Math.max(0, score) / 5;
            Record record = new Record(call.account.id, training.id, score, attention, award);
            synchronized (records) {
                records.add(record);
            }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("entityName", training.name);
            out.put("entityType", training.category);
            out.put("award", award);
            out.put("score", score);
            out.put("completedTimes", completedTimes(call.account.id, training.id));
            out.put("stability", null);
            out.put("immersionSpeed", null);
            out.put("createdAt", System.currentTimeMillis());
            call.ok(out);
            return true;
        }
        if (call.method.equals("GET") && p.length == 5 && p[3].equals("eeg") && p[4].equals("best")) {
            Training training = training(Long.parseLong(p[2]));
            if (training == null) {
                return false;
            }
            call.ok(bestEeg(call.account.id, training.id));
            return true;
        }
        if (call.method.equals("GET") && p.length == 3 && p[2].matches("\\d+")) {
            Training training = training(Long.parseLong(p[2]));
            if (training == null) {
                return false;
            }
            call.ok(inner(training));
            return true;
        }
        return false;
    }

    private Training training(long id) {
        for (Training t : data.trainings) {
            if (t.id == id) {
                return t;
            }
        }
        return null;
    }

    private long completedTimes(long accountId, long courseId) {
        synchronized (records) {
            return records.stream().filter(r -> r.accountId == accountId && r.courseId == courseId).count();
        }
    }

    /** The attention of the account's best-scored record of the training (empty before the first). */
    private Map<String, Object> bestEeg(long accountId, long courseId) {
        Record best = null;
        synchronized (records) {
            for (Record r : records) {
                if (r.accountId == accountId && r.courseId == courseId && (best == null || r.score > best.score)) {
                    best = r;
                }
            }
        }
        List<Long> timestamps = new ArrayList<>();
        List<Double> attention = best == null ? new ArrayList<>() : best.attention;
        for (int i = 0; i < attention.size(); i++) {
            timestamps.add(i * 1000L);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("attentionData", attention);
        out.put("timestampData", timestamps);
        out.put("startTimestamp", 0L);
        out.put("endTimestamp", attention.size() * 1000L);
        return out;
    }

    private static Map<String, Object> outer(Training t) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("banner", t.banner);
        out.put("grouping", null);
        out.put("groupName", null);
        out.put("id", t.id);
        out.put("level", t.level);
        out.put("name", t.name);
        out.put("subCategory", t.category);
        out.put("dimension", t.dimension);
        out.put("type", t.category);
        out.put("lock", false);
        out.put("edit", true);
        return out;
    }

    private static Map<String, Object> inner(Training t) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("banner", t.banner);
        out.put("brief", t.brief);
        out.put("chapters", new ArrayList<>());
        out.put("id", t.id);
        out.put("intro", t.intro);
        out.put("localIndex", t.localIndex);
        out.put("name", t.name);
        out.put("totalChapter", 0);
        out.put("totalDuration", t.totalDuration);
        out.put("webUrl", t.webUrl);
        out.put("collection", false);
        out.put("type", t.category);
        out.put("dimension", t.dimension);
        return out;
    }
}
