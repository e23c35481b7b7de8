// Stand-in for the app's backend (https://fc-api.example/ and the other *.example hosts), which can't be had:
// the class data and reports (report/api/ReportApi, EvaluationReportApi, api/focusdata/*), computed from the
// records it holds (seeded from reports.json, and the ones uploaded).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers the report, evaluation, leaderboard and growth calls, first offering each call to the
 * PromoteArea it builds, and returns false for calls it does not match. A training record that is
 * not in its list also returns false on the teacher's path. Every answer is computed on request
 * from one in-memory list of records, seeded from reports.json and grown by upload. That list is
 * read through recordsOf, recordsOfStudent and recordById, which are synchronized on this area and
 * keep only what an account may read: its own records or its classes' pupils'. Lists come newest
 * first and are cut into pages by page. Averages are rounded to one decimal, and series are
 * averaged index by index up to the longest. An upload's attention is the mean of its eeg series,
 * or its score when there is none, and its award is attention / 20 rounded, so 74.6 gives 4.
 */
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
        /** An evaluation's kind: FOCUS (questions, games and the LCI) or COURSE (dimensions and mentality). */
        String evaluationCode = "FOCUS";
        /** A focus evaluation's scores (0-5) of each dimension its questions and its games measure, and the LCI (1-7). */
        Map<String, Double> questions = new LinkedHashMap<>();
        Map<String, Double> games = new LinkedHashMap<>();
        int lci;
        /** A course evaluation's results (0-100) of each learning dimension and each mentality dimension. */
        Map<String, Integer> dimensions = new LinkedHashMap<>();
        Map<String, Integer> mentality = new LinkedHashMap<>();
    }

    final Data data;
    private final Seed seed;
    /** The promote courses (PromoteArea's endpoints are answered through this area): the plans the reports name. */
    final PromoteArea promote;
    private long nextId = 900000;

    ReportArea(Seed seed) {
        this.seed = seed;
        this.data = BackendServer.load("reports.json", Data.class);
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
        } else if (call.method.equals("GET") && p.length == 8 && call.joined.startsWith("student/record/teaching/")) {
            // student/record/teaching/{category}/list/{studentId}/{pageNo}/{pageSize}
            call.ok(page(promotePlans(recordsOfPupil(call, call.id(5), "promote"), Integer.parseInt(p[3])), call, 6));
        } else if (call.method.equals("GET") && p.length == 7 && call.joined.startsWith("b/teaching/record/")) {
            // b/teaching/record/{category}/list/{pageNo}/{pageSize}: every pupil of the teacher's classes
            call.ok(page(promotePlans(recordsOf(call.account, "promote", 0), Integer.parseInt(p[3])), call, 5));
        } else if (call.method.equals("GET") && p.length == 8 && call.joined.startsWith("student/homework/record/teaching/list/")) {
            call.ok(page(map(recordsOfPupil(call, call.id(5), "homework"), this::homeworkBrief), call, 6));
        } else if (call.method.equals("GET") && p.length == 7 && call.joined.startsWith("student/record/training/list/")) {
            call.ok(page(map(recordsOfPupil(call, call.id(4), "training"), this::trainingReport), call, 5));
        } else if (call.method.equals("GET") && p.length == 7 && p[0].equals("b") && p[1].equals("homework") && p[3].equals("record")) {
            // b/homework/{studentId}/record/list/{pageNo}/{pageSize}: the pupil's class tasks
            call.ok(page(map(recordsOfPupil(call, call.id(2), "task"), this::taskBrief), call, 5));
        } else if (call.method.equals("GET") && p.length == 8 && call.joined.startsWith("evaluation/v1/student/")) {
            call.ok(page(map(evaluations(recordsOfPupil(call, call.id(3), "evaluation"), "FOCUS"), this::focusEvaluationBrief), call, 6));
        } else if (call.method.equals("GET") && p.length == 7 && call.joined.startsWith("b/evaluation/record/list/")) {
            call.ok(page(map(evaluations(recordsOfPupil(call, call.id(4), "evaluation"), "COURSE"), this::evaluationBrief), call, 5));
        } else if (call.method.equals("GET") && p.length == 4 && call.joined.startsWith("evaluation/v1/report/")
                || call.method.equals("GET") && p.length == 5 && call.joined.startsWith("b/evaluation/report/")) {
            // evaluation/v1/report/{serialNo} (a focus evaluation) and b/evaluation/report/{studentId}/{serialNo} (a course one)
            Record record = null;
            for (Record r : recordsOf(call.account, "evaluation", 0)) {
                if (r.serialNo.equals(p[p.length - 1]) && (p.length == 4 || r.studentId == call.id(3))) {
                    record = r;
                }
            }
            if (record == null) {
                call.fail(404, "报告不存在");
            } else {
                call.ok(p.length == 4 ? focusEvaluationReport(record) : courseEvaluationReport(record));
            }
        } else if (call.method.equals("GET") && p.length == 4 && call.joined.startsWith("student/record/training/")
                || call.method.equals("GET") && p.length == 4 && call.joined.startsWith("b/training/record/") && p[3].matches("\\d+")) {
            Record record = recordById(call.account, call.id(3), "training");
            if (record == null && p[0].equals("b")) {
                return false; // a record the teacher uploaded: TrainingArea holds it
            } else if (record == null) {
                call.fail(404, "记录不存在");
            } else {
                call.ok(trainingReport(record));
            }
        } else if (call.method.equals("GET") && p.length == 5 && call.joined.startsWith("student/teaching/report/")
                && !p[3].equals("average")) {
            // student/teaching/report/{studentId}/{planId}
            call.ok(promoteReport(recordsOfPupil(call, call.id(3), "promote"), (int) call.id(4), call.account));
        } else if (call.method.equals("GET") && p.length == 5 && p[0].equals("teaching") && p[3].equals("simple")) {
            // teaching/plan/{category}/simple/list
            List<Map<String, Object>> plans = new ArrayList<>();
            for (PromoteArea.Plan plan : promote.promote.plans) {
                if (plan.category == Integer.parseInt(p[2])) {
                    plans.add(Map.of("id", plan.id, "name", plan.name));
                }
            }
            call.ok(plans);
        } else if (call.method.equals("GET") && p.length == 6 && call.joined.startsWith("student/homework/teaching/report/")
                && p[5].equals("list")) {
            // student/homework/teaching/report/{classId}/list: the days the class did homework, newest first
            Map<String, Map<String, Object>> days = new LinkedHashMap<>();
            for (Record record : classRecords(call, call.id(4), "homework")) {
                days.putIfAbsent(record.day, Map.of("name", record.name, "day", record.day));
            }
            call.ok(new ArrayList<>(days.values()));
        } else if (call.method.equals("GET") && p.length == 6 && call.joined.startsWith("student/homework/teaching/report/")) {
            // student/homework/teaching/report/{studentId}/{day}: the pupil's homework that day, and the class's average of each item
            call.ok(homeworkReport(call, call.id(4), p[5]));
        } else if (call.method.equals("GET") && p.length == 6 && call.joined.startsWith("student/teaching/report/average/")) {
            // student/teaching/report/average/{classId}/{planId}: the class's average of each step of the plan
            List<Map<String, Object>> out = new ArrayList<>();
            PromoteArea.Plan plan = promote.plan(call.id(5));
            List<Record> records = classRecords(call, call.id(4), "promote");
            for (int section = 0; plan != null && section < plan.items.size(); section++) {
                PromoteArea.Item item = plan.items.get(section);
                Record mean = mean(records, item.id);
                if (mean != null) {
                    Map<String, Object> json = sectionJson(mean, item.name, item.type, item.id, item.totalDuration, section + 1);
                    json.put("planName", plan.name);
                    out.add(json);
                }
            }
            call.ok(out);
        } else if (call.method.equals("GET") && p.length == 7 && call.joined.startsWith("student/homework/teaching/report/average/")) {
            // student/homework/teaching/report/average/{classId}/{day}: the class's average of each homework item that day
            Map<Long, List<Record>> items = new LinkedHashMap<>();
            for (Record record : classRecords(call, call.id(5), "homework")) {
                if (record.day != null && record.day.equals(p[6])) {
                    items.computeIfAbsent(record.entityId, k -> new ArrayList<>()).add(record);
                }
            }
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map.Entry<Long, List<Record>> entry : items.entrySet()) {
                Record mean = mean(entry.getValue(), entry.getKey());
                Map<String, Object> json = sectionJson(mean, mean.name, 5, entry.getKey(), mean.duration, 1);
                json.put("day", p[6]);
                json.put("entityId", entry.getKey());
                out.add(json);
            }
            call.ok(out);
        } else if (call.method.equals("GET") && p.length == 4 && p[0].equals("b") && p[1].equals("classroom") && p[3].equals("report")) {
            // b/classroom/{classId}/report: a class's report, its pupils' records' attention averaged second by second
            Seed.SchoolClass schoolClass = teacherClass(call.account, call.id(2));
            if (schoolClass == null) {
                call.fail(404, "班级不存在");
            } else {
                List<Record> records = classRecords(call, schoolClass.id, null);
                Record mean = new Record();
                mean.created = records.isEmpty() ? System.currentTimeMillis() : records.get(records.size() - 1).created;
                mean.duration = (int) Math.round(records.stream().mapToInt(r -> r.duration).average().orElse(0));
                mean.attentionData = meanSeries(records);
                // The report places each value at its time from the lesson's start: the samples spread over its length.
                Map<String, Object> eeg = eeg(mean);
                List<Long> times = new ArrayList<>();
                for (int i = 0; i < mean.attentionData.size(); i++) {
                    times.add(i * mean.duration * 1000L / Math.max(1, mean.attentionData.size() - 1));
                }
                eeg.put("timestampData", times);
                call.ok(Map.of("title", schoolClass.name, "eeg", eeg));
            }
        } else if (call.method.equals("GET") && p.length == 10 && call.joined.startsWith("b/user/total/record/") && p[5].equals("duration")) {
            // b/user/total/record/{classId}/duration/top/100/{timeType}/{areaType}: the growth ranking
            Seed.SchoolClass schoolClass = teacherClass(call.account, call.id(4));
            if (schoolClass == null) {
                call.fail(404, "班级不存在");
            } else {
                call.ok(growthRanks(call.account, schoolClass, Integer.parseInt(p[8]), Integer.parseInt(p[9]), Integer.parseInt(p[7])));
            }
        } else if (call.method.equals("GET") && p.length == 8 && call.joined.startsWith("b/user/total/record/") && p[6].equals("relax")) {
            // b/user/total/record/{userId}/division/relax/statistic: a pupil's totals, focus and relaxation figures
            growthAnswer(call, call.id(4), true);
        } else if (call.method.equals("GET") && p.length == 4 && call.joined.startsWith("b/user/info/") && p[3].matches("\\d+")) {
            // b/user/info/{userId}: a pupil's account as the growth profile reads it
            growthAnswer(call, call.id(3), false);
        } else {
            return false;
        }
        return true;
    }

    /**
     * UserFocusInfo (statistic) or UserInfo of one of the teacher's pupils; a pupil with no record yet has no growth
     * profile (the code the app reads as that, 21000008).
     */
    private void growthAnswer(Call call, long studentId, boolean statistic) throws IOException {
        Seed.Student student = pupil(call.account, studentId);
        if (student == null) {
            call.fail(404, "学生不存在");
            return;
        }
        List<Record> records = recordsOfStudent(studentId, null);
        if (records.isEmpty()) {
            call.fail(21000008, "该学生还没有成长档案");
            return;
        }
        Map<String, Object> json = new LinkedHashMap<>();
        if (statistic) {
            json.put("userId", studentId);
            json.put("username", student.name);
            json.put("totalDuration", records.stream().mapToLong(r -> r.duration).sum());
            json.put("teachingPlanCompletedTimes", records.stream().filter(r -> r.kind.equals("promote")).mapToInt(r -> r.planId).distinct().count());
            List<Double> focus = records.stream().map(r -> r.attention).collect(java.util.stream.Collectors.toList());
            List<Double> relax = records.stream().map(r -> r.relax).collect(java.util.stream.Collectors.toList());
            json.put("relaxStatisticList", List.of(Map.of("relax", false, "avgAttention", average(focus), "bestValue", max(focus)),
                    Map.of("relax", true, "avgAttention", average(relax), "bestValue", max(relax))));
        } else {
            Seed.SchoolClass schoolClass = classOf(studentId);
            json.put("id", studentId);
            json.put("nickname", student.name);
            json.put("avatar", "");
            json.put("coin", records.stream().mapToLong(r -> r.award).sum());
            json.put("joinTime", records.stream().mapToLong(r -> r.created).min().getAsLong());
            json.put("classes", List.of(Map.of("id", schoolClass.id, "name", schoolClass.name, "number", schoolClass.students.size(),
                    "gradeName", schoolClass.gradeName)));
        }
        call.ok(json);
    }

    private Seed.SchoolClass classOf(long studentId) {
        for (Seed.SchoolClass schoolClass : seed.classes) {
            if (schoolClass.students.stream().anyMatch(student -> student.studentId == studentId)) {
                return schoolClass;
            }
        }
        return null;
    }

    /**
     * GrowthRankInfo list: the pupils of the class (area 0), of the classes of the teacher's school (1) or of every class
     * (2), by the minutes of their records of today (period 0), the last 7 days (1) or the last 365 days (2), most first;
     * at most top of them.
     */
    private List<Map<String, Object>> growthRanks(Seed.Account teacher, Seed.SchoolClass own, int period, int area, int top) {
        java.time.ZonedDateTime now = java.time.ZonedDateTime.now();
        long from = (period == 0 ? now.toLocalDate().atStartOfDay(now.getZone()) : now.minusDays(period == 1 ? 7 : 365))
                .toInstant().toEpochMilli();
        List<Map<String, Object>> out = new ArrayList<>();
        for (Seed.SchoolClass schoolClass : seed.classes) {
            if (area == 0 ? schoolClass != own : area == 1 && !java.util.Objects.equals(schoolOf(schoolClass.teacherId), teacher.schoolName)) {
                continue;
            }
            for (Seed.Student student : schoolClass.students) {
                long seconds = recordsOfStudent(student.studentId, null).stream().filter(r -> r.created >= from).mapToLong(r -> r.duration).sum();
                Map<String, Object> json = new LinkedHashMap<>();
                json.put("userId", student.studentId);
                json.put("username", student.name);
                json.put("avatarUri", "");
                json.put("gender", null);
                json.put("classId", schoolClass.id);
                json.put("className", schoolClass.name);
                json.put("gradeName", schoolClass.gradeName);
                json.put("duration", seconds / 60);
                out.add(json);
            }
        }
        out.sort((a, b) -> Long.compare((Long) b.get("duration"), (Long) a.get("duration")));
        return out.size() > top ? out.subList(0, top) : out;
    }

    /** The school (null: the seeded one) of a teacher's account. */
    private String schoolOf(long teacherId) {
        for (Seed.Account account : seed.accounts) {
            if (account.id == teacherId) {
                return account.schoolName;
            }
        }
        return null;
    }

    /** The records of a kind of the pupils of one of the teacher's classes (none for another class). */
    private List<Record> classRecords(Call call, long classId, String kind) {
        List<Record> out = new ArrayList<>();
        Seed.SchoolClass schoolClass = teacherClass(call.account, classId);
        if (schoolClass != null) {
            for (Seed.Student student : schoolClass.students) {
                out.addAll(recordsOfStudent(student.studentId, kind));
            }
        }
        out.sort(Comparator.comparingLong((Record r) -> r.created).reversed());
        return out;
    }

    /** HomeworkReportResponse: the pupil's record of each homework item of the day (mine) and the class's mean of it (average). */
    private Map<String, Object> homeworkReport(Call call, long studentId, String day) {
        List<Map<String, Object>> mine = new ArrayList<>();
        List<Map<String, Object>> average = new ArrayList<>();
        for (Seed.SchoolClass schoolClass : seed.classes) {
            if (schoolClass.teacherId != call.account.id
                    || schoolClass.students.stream().noneMatch(student -> student.studentId == studentId)) {
                continue;
            }
            List<Record> classDay = new ArrayList<>();
            for (Record record : classRecords(call, schoolClass.id, "homework")) {
                if (day.equals(record.day)) {
                    classDay.add(record);
                }
            }
            for (Record record : recordsOfStudent(studentId, "homework")) {
                if (day.equals(record.day)) {
                    mine.add(homeworkSection(record, record.name, day));
                    average.add(homeworkSection(mean(classDay, record.entityId), record.name, day));
                }
            }
        }
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("mine", mine);
        json.put("average", average);
        return json;
    }

    private static Map<String, Object> homeworkSection(Record record, String name, String day) {
        Map<String, Object> json = sectionJson(record, name, 5, record.entityId, record.duration, 1);
        json.put("day", day);
        json.put("entityId", record.entityId);
        return json;
    }

    /** A record holding the mean of the records of one entity: attention, relax, award, duration and series. */
    private static Record mean(List<Record> records, long entityId) {
        List<Record> of = new ArrayList<>();
        for (Record record : records) {
            if (record.entityId == entityId) {
                of.add(record);
            }
        }
        if (of.isEmpty()) {
            return null;
        }
        Record mean = new Record();
        mean.entityId = entityId;
        mean.name = of.get(0).name;
        mean.created = of.get(of.size() - 1).created;
        mean.attention = average(of.stream().map(r -> r.attention).collect(java.util.stream.Collectors.toList()));
        mean.relax = average(of.stream().map(r -> r.relax).collect(java.util.stream.Collectors.toList()));
        mean.award = (int) Math.round(of.stream().mapToInt(r -> r.award).average().orElse(0));
        mean.score = (int) Math.round(mean.attention);
        mean.duration = (int) Math.round(of.stream().mapToInt(r -> r.duration).average().orElse(0));
        mean.attentionData = meanSeries(of);
        return mean;
    }

    /** The records' attention series averaged second by second (as long as the longest). */
    private static List<Double> meanSeries(List<Record> records) {
        List<Double> out = new ArrayList<>();
        int length = records.stream().mapToInt(r -> r.attentionData.size()).max().orElse(0);
        for (int i = 0; i < length; i++) {
            List<Double> at = new ArrayList<>();
            for (Record r : records) {
                if (i < r.attentionData.size()) {
                    at.add(r.attentionData.get(i));
                }
            }
            out.add(average(at));
        }
        return out;
    }

    /** SectionAttention (and the fields HomeworkReportInfo shares with it) of a record. */
    private static Map<String, Object> sectionJson(Record record, String name, int type, long itemId, long originDuration, int section) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("avgAttention", record.attention);
        json.put("award", record.award);
        json.put("createdAt", record.created);
        json.put("eeg", eeg(record));
        json.put("planName", null);
        json.put("entityName", name);
        json.put("entityType", type);
        json.put("immersionSpeed", 0);
        json.put("itemId", itemId);
        json.put("maxAttention", max(record.attentionData));
        json.put("minAttention", min(record.attentionData));
        json.put("originDuration", originDuration);
        json.put("realDuration", record.duration);
        json.put("result", record.score);
        json.put("section", section);
        json.put("stability", (int) Math.round(100 - (max(record.attentionData) - min(record.attentionData))));
        json.put("relaxSelflessRate", record.relax / 100);
        return json;
    }

    // ---------------------------------------------------------------- pages and items

    /** The pupil's records of a kind when the pupil is the teacher's (none otherwise). */
    private List<Record> recordsOfPupil(Call call, long studentId, String kind) {
        return pupil(call.account, studentId) == null ? new ArrayList<>() : recordsOfStudent(studentId, kind);
    }

    private synchronized Record recordById(Seed.Account account, long id, String kind) {
        for (Record record : data.records) {
            if (record.id == id && kind.equals(record.kind) && teaches(account, record)) {
                return record;
            }
        }
        return null;
    }

    /** {list, total}: page pageNo (from 1; path segment at index) of pageSize items. */
    private static Map<String, Object> page(List<?> items, Call call, int index) {
        int pageNo = Integer.parseInt(call.path[index]);
        int pageSize = Integer.parseInt(call.path[index + 1]);
        int from = Math.max(0, (pageNo - 1) * pageSize);
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("list", from >= items.size() ? List.of() : items.subList(from, Math.min(items.size(), from + pageSize)));
        json.put("total", items.size());
        return json;
    }

    private static List<Map<String, Object>> map(List<Record> records, java.util.function.Function<Record, Map<String, Object>> item) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Record record : records) {
            out.add(item.apply(record));
        }
        return out;
    }

    /** BriefPromoteReport list: each plan of the category once, by its latest record, newest first. */
    private List<Map<String, Object>> promotePlans(List<Record> records, int category) {
        Map<Integer, Map<String, Object>> plans = new LinkedHashMap<>();
        for (Record record : records) {
            if (record.category == category && !plans.containsKey(record.planId)) {
                Map<String, Object> json = new LinkedHashMap<>();
                json.put("planId", record.planId);
                json.put("createdAt", record.created);
                plans.put(record.planId, json);
            }
        }
        return new ArrayList<>(plans.values());
    }

    private Map<String, Object> homeworkBrief(Record record) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("name", record.name);
        json.put("day", record.day);
        json.put("createdAt", record.created);
        return json;
    }

    private Map<String, Object> taskBrief(Record record) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", record.id);
        json.put("subject", record.name);
        json.put("content", record.name);
        json.put("createdAt", record.created);
        return json;
    }

    private Map<String, Object> focusEvaluationBrief(Record record) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("channel", 0);
        json.put("created", record.created);
        json.put("deleted", false);
        json.put("evaluationCode", "FOCUS");
        json.put("id", record.id);
        json.put("name", record.name);
        json.put("sn", record.serialNo);
        json.put("tel", "");
        json.put("type", 0);
        json.put("updated", record.created);
        json.put("userId", record.studentId);
        return json;
    }

    private Map<String, Object> evaluationBrief(Record record) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("attention", record.attention);
        json.put("createdAt", record.created);
        json.put("dimension", (int) Math.round(record.attention));
        json.put("mentality", (int) Math.round(record.relax));
        json.put("serialNo", record.serialNo);
        return json;
    }

    private static List<Record> evaluations(List<Record> records, String code) {
        records.removeIf(record -> !record.evaluationCode.equals(code));
        return records;
    }

    /** The rank the app reads of a 0-5 dimension score. */
    private static String rank(double score) {
        return score >= 3.5 ? "良好" : score >= 2.5 ? "一般" : "较差";
    }

    private static List<Map<String, Object>> dimensions(Map<String, Double> scores) {
        List<Map<String, Object>> out = new ArrayList<>();
        scores.forEach((label, score) -> out.add(Map.of("label", label, "rank", rank(score), "score", score,
                "top", Math.round(score * 20) + "%")));
        return out;
    }

    private static double mean(Collection<Double> values) {
        return values.stream().mapToDouble(Double::doubleValue).average().orElse(0);
    }

    /** A focus evaluation's report: its dimensions, each side ranked by its mean, the LCI, and its focus and relax curves. */
    private Map<String, Object> focusEvaluationReport(Record record) {
        Map<String, Object> dimensions = new LinkedHashMap<>();
        dimensions.put("questionDimension", dimensions(record.questions));
        dimensions.put("questionDimensionRank", rank(mean(record.questions.values())));
        dimensions.put("gameDimension", dimensions(record.games));
        dimensions.put("gameDimensionRank", rank(mean(record.games.values())));
        dimensions.put("lci", Map.of("score", record.lci, "judgment", "", "content", ""));
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("name", record.name);
        json.put("time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(record.created)));
        json.put("evaluationQuestionDimensionReport", dimensions);
        List<Double> relax = new ArrayList<>();
        record.attentionData.forEach(value -> relax.add(record.relax));
        json.put("relaxFocusReport", Map.of("focus", curve(record, record.attentionData), "relax", curve(record, relax)));
        return json;
    }

    /** One curve of a focus evaluation (its values as the JSON text the app parses), its best value and its rank. */
    private static Map<String, Object> curve(Record record, List<Double> values) {
        List<Long> times = new ArrayList<>();
        for (int i = 0; i < values.size(); i++) {
            times.add(i * 1000L);
        }
        double best = max(values);
        double average = mean(values);
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("attentionData", values.toString());
        json.put("timestampData", times.toString());
        json.put("bestValue", String.valueOf(Math.round(best)));
        json.put("fitness", String.valueOf(Math.round(average)));
        json.put("stamina", record.duration / 60 + " min");
        json.put("suggest", "");
        json.put("rank", rank(average / 20));
        return json;
    }

    /** A course evaluation's report: its training part (the record's attention) and its dimensions' results. */
    private Map<String, Object> courseEvaluationReport(Record record) {
        Map<String, Object> training = new LinkedHashMap<>();
        training.put("avgAttention", record.attention);
        training.put("maxAttention", max(record.attentionData));
        training.put("minAttention", min(record.attentionData));
        training.put("award", record.award);
        training.put("eeg", eeg(record));
        training.put("entityName", record.name);
        training.put("entityType", 0);
        training.put("score", record.score);
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("meditation", training);
        json.put("dimension", results(record.dimensions));
        json.put("mentality", results(record.mentality));
        return json;
    }

    private static List<Map<String, Object>> results(Map<String, Integer> results) {
        List<Map<String, Object>> out = new ArrayList<>();
        results.forEach((name, result) -> out.add(Map.of("dimension", out.size() + 1, "dimensionName", name, "result", result,
                "review", name + (result >= 80 ? ": a strength." : result >= 60 ? ": on the way." : ": needs practice."))));
        return out;
    }

    /** EegInfo of a record: its attention series, one value a second from its start. */
    private static Map<String, Object> eeg(Record record) {
        List<Long> times = new ArrayList<>();
        List<Double> meditation = new ArrayList<>();
        for (int i = 0; i < record.attentionData.size(); i++) {
            times.add(record.created + i * 1000L);
            meditation.add(record.relax);
        }
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("focusData", record.attentionData);
        json.put("meditationData", meditation);
        json.put("attentionData", record.attentionData);
        json.put("timestampData", times);
        json.put("startTimestamp", record.created);
        json.put("endTimestamp", record.created + record.duration * 1000L);
        return json;
    }

    private static double max(List<Double> values) {
        return values.stream().mapToDouble(Double::doubleValue).max().orElse(0);
    }

    private static double min(List<Double> values) {
        return values.stream().mapToDouble(Double::doubleValue).min().orElse(0);
    }

    /** TrainingReport. */
    private Map<String, Object> trainingReport(Record record) {
        int times = 0;
        double best = 0;
        for (Record other : recordsOfStudent(record.studentId, record.kind)) {
            if (other.entityId == record.entityId) {
                times++;
                best = Math.max(best, other.attention);
            }
        }
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("avgAttention", record.attention);
        json.put("award", record.award);
        json.put("completedTimes", times);
        json.put("createdAt", record.created);
        json.put("eeg", eeg(record));
        json.put("entityName", record.name);
        json.put("entityType", 0);
        json.put("entityId", record.entityId);
        json.put("id", record.id);
        json.put("immersionSpeed", 0);
        json.put("maxAttention", max(record.attentionData));
        json.put("minAttention", min(record.attentionData));
        json.put("score", record.score);
        json.put("stability", (int) Math.round(100 - (max(record.attentionData) - min(record.attentionData))));
        json.put("relaxSelflessRate", record.relax / 100);
        json.put("bestValue", best);
        return json;
    }

    /**
     * PromoteReportResponse: the pupil's record of each step of the plan (mine) and, per step, the class's average
     * attention series (average).
     */
    private Map<String, Object> promoteReport(List<Record> records, int planId, Seed.Account teacher) {
        PromoteArea.Plan plan = promote.plan(planId);
        List<Map<String, Object>> mine = new ArrayList<>();
        List<Map<String, Object>> average = new ArrayList<>();
        if (plan != null) {
            for (int section = 0; section < plan.items.size(); section++) {
                PromoteArea.Item item = plan.items.get(section);
                for (Record record : records) {
                    if (record.entityId == item.id) {
                        Map<String, Object> json = new LinkedHashMap<>();
                        json.put("avgAttention", record.attention);
                        json.put("award", record.award);
                        json.put("createdAt", record.created);
                        json.put("eeg", eeg(record));
                        json.put("planName", plan.name);
                        json.put("entityName", item.name);
                        json.put("entityType", item.type);
                        json.put("immersionSpeed", 0);
                        json.put("itemId", item.id);
                        json.put("maxAttention", max(record.attentionData));
                        json.put("minAttention", min(record.attentionData));
                        json.put("originDuration", item.totalDuration);
                        json.put("realDuration", record.duration);
                        json.put("result", record.score);
                        json.put("section", section + 1);
                        json.put("stability", (int) Math.round(100 - (max(record.attentionData) - min(record.attentionData))));
                        json.put("relaxSelflessRate", record.relax / 100);
                        mine.add(json);
                        break;
                    }
                }
                List<Record> all = recordsOf(teacher, "promote", item.id);
                if (!all.isEmpty()) {
                    Record mean = new Record();
                    mean.created = all.get(all.size() - 1).created;
                    int length = all.stream().mapToInt(r -> r.attentionData.size()).max().orElse(0);
                    for (int i = 0; i < length; i++) {
                        List<Double> at = new ArrayList<>();
                        for (Record r : all) {
                            if (i < r.attentionData.size()) {
                                at.add(r.attentionData.get(i));
                            }
                        }
                        mean.attentionData.add(average(at));
                    }
                    Map<String, Object> json = new LinkedHashMap<>();
                    json.put("itemId", item.id);
                    json.put("eeg", eeg(mean));
                    json.put("planName", plan.name);
                    json.put("section", section + 1);
                    json.put("originDuration", item.totalDuration);
                    average.add(json);
                }
            }
        }
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("mine", mine);
        json.put("average", average);
        return json;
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
