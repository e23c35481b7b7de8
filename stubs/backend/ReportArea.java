// Stand-in for the app's backend (https://fc-api.example/ and the other *.example hosts), which can't be had:
// the class data and reports (report/api/ReportApi, EvaluationReportApi, api/focusdata/*), computed from the
// records it holds (seeded from reports.json, and the ones uploaded).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ReportArea implements Area {

    static final class Data {
        List<Record> records = new ArrayList<>();
    }

    /** One finished course of one pupil: kind is training, promote, task, homework or evaluation. */
    static final class Record {
        long id;
        String kind;
        long studentId;
        long classId;
        long entityId;
        int planId;
        int category;
        String day;
        String name;
        String serialNo;
        double attention;
        double relax;
        int score;
        int award;
        int duration;
        long created;
        List<Double> attentionData = new ArrayList<>();
    }

    final Data data;
    private final Seed seed;
    /** The promote courses (PromoteArea's endpoints are answered through this area): the plans the reports name. */
    final PromoteArea promote;
    private long nextId = 900000;

    ReportArea(Seed seed) {
        this.seed = seed;
        try {
            this.data = BackendServer.load("reports.json", Data.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        this.promote = new PromoteArea(seed, this);
    }

    @Override
    public boolean handle(Call call) throws IOException {
        String[] p = call.path;
        if (promote.handle(call)) {
            return true;
        } else if (call.method.equals("GET") && p.length == 3 && p[0].equals("b") && p[1].equals("leaderboard")) {
            Seed.SchoolClass schoolClass = teacherClass(call.account, call.id(2));
            if (schoolClass == null) {
                call.fail(404, "班级不存在");
            } else {
                call.ok(leaderboard(schoolClass));
            }
        } else {
            return false;
        }
        return true;
    }

    // ---------------------------------------------------------------- records

    Seed.SchoolClass teacherClass(Seed.Account teacher, long classId) {
        for (Seed.SchoolClass schoolClass : seed.classes) {
            if (schoolClass.id == classId && schoolClass.teacherId == teacher.id) {
                return schoolClass;
            }
        }
        return null;
    }

    /** The pupil (by account id) in one of the teacher's classes, or null. */
    Seed.Student pupil(Seed.Account teacher, long studentId) {
        for (Seed.SchoolClass schoolClass : seed.classes) {
            if (schoolClass.teacherId == teacher.id) {
                for (Seed.Student student : schoolClass.students) {
                    if (student.studentId == studentId) {
                        return student;
                    }
                }
            }
        }
        return null;
    }

    private boolean teaches(Seed.Account account, Record record) {
        if (record.studentId == account.id) {
            return true;
        }
        return pupil(account, record.studentId) != null;
    }

    /** The records the account may read (its own, or its classes' pupils'), of a kind (null: any) and entity (0: any), newest first. */
    synchronized List<Record> recordsOf(Seed.Account account, String kind, long entityId) {
        List<Record> out = new ArrayList<>();
        for (Record record : data.records) {
            if ((kind == null || kind.equals(record.kind)) && (entityId == 0 || record.entityId == entityId)
                    && teaches(account, record)) {
                out.add(record);
            }
        }
        out.sort(Comparator.comparingLong((Record r) -> r.created).reversed());
        return out;
    }

    /** A pupil's records of a kind, newest first. */
    synchronized List<Record> recordsOfStudent(long studentId, String kind) {
        List<Record> out = new ArrayList<>();
        for (Record record : data.records) {
            if (record.studentId == studentId && (kind == null || kind.equals(record.kind))) {
                out.add(record);
            }
        }
        out.sort(Comparator.comparingLong((Record r) -> r.created).reversed());
        return out;
    }

    /** Stores an uploaded record (the request's localCreated, score and eeg) of the calling account. */
    synchronized Record upload(String kind, Seed.Account account, JsonObject body, long entityId, String name) {
        Record record = new Record();
        record.id = nextId++;
        record.kind = kind;
        record.studentId = account.id;
        record.entityId = entityId;
        record.name = name;
        record.score = body.has("score") ? body.get("score").getAsInt() : 0;
        record.created = body.has("localCreated") ? body.get("localCreated").getAsLong() : System.currentTimeMillis();
        long updated = body.has("localUpdated") ? body.get("localUpdated").getAsLong() : record.created;
        record.duration = (int) Math.max(0, (updated - record.created) / 1000);
        JsonElement eeg = body.get("eeg");
        if (eeg != null && eeg.isJsonObject()) {
            record.attentionData = numbers(eeg.getAsJsonObject().get("attentionData"));
            List<Double> meditation = numbers(eeg.getAsJsonObject().get("meditationData"));
            record.relax = average(meditation);
        }
        record.attention = record.attentionData.isEmpty() ? record.score : average(record.attentionData);
        record.award = (int) Math.round(record.attention / 20);
        data.records.add(record);
        return record;
    }

    /** The upload answers' shared fields (PromoteRecordResponse and the like). */
    Map<String, Object> uploadAnswer(Record record) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", record.id);
        json.put("entityName", record.name);
        json.put("entityType", 0);
        json.put("award", record.award);
        json.put("score", record.score);
        json.put("avgAttention", record.attention);
        json.put("stability", null);
        json.put("immersionSpeed", 0);
        return json;
    }

    private static List<Double> numbers(JsonElement element) {
        List<Double> out = new ArrayList<>();
        if (element != null && element.isJsonArray()) {
            for (JsonElement value : (JsonArray) element) {
                out.add(value.getAsDouble());
            }
        }
        return out;
    }

    static double average(List<Double> values) {
        double sum = 0;
        for (double value : values) {
            sum += value;
        }
        return values.isEmpty() ? 0 : Math.round(sum / values.size() * 10) / 10.0;
    }

    // ---------------------------------------------------------------- answers

    /** RankInfo list: the class's pupils by the coins their records earned, most first. */
    private List<Map<String, Object>> leaderboard(Seed.SchoolClass schoolClass) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Seed.Student student : schoolClass.students) {
            int coins = 0;
            for (Record record : recordsOfStudent(student.studentId, null)) {
                coins += record.award;
            }
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("avatar", "");
            json.put("coin", coins);
            json.put("id", student.studentId);
            json.put("name", student.name);
            out.add(json);
        }
        out.sort((a, b) -> Integer.compare((Integer) b.get("coin"), (Integer) a.get("coin")));
        return out;
    }
}
