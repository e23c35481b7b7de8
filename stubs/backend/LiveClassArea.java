// Stand-in for the app's backend (https://fc-api.example/ and the other *.example hosts), which can't be had:
// the live-class endpoints (liveclass/LiveClassApi, the teaching plans of network/CourseApi, b/training/preclass),
// answered from liveclass.json and from the rooms and classrooms the app creates.
package backend;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class LiveClassArea implements Area {

    /** The shape of liveclass.json, and what the app creates at run time. */
    static final class Data {
        List<PromoteArea.Category> categories = new ArrayList<>();
        List<Plan> plans = new ArrayList<>();
        List<PreClassTraining> preClassTrainings = new ArrayList<>();
        final List<Room> rooms = new ArrayList<>();
        final List<Classroom> classrooms = new ArrayList<>();
    }

    static final class Plan {
        long id;
        int category;
        String name;
        List<Item> items = new ArrayList<>();
    }

    static final class Item {
        @com.google.gson.annotations.SerializedName(value = "itemId", alternate = "id")
        long itemId;
        long courseId;
        String name;
        boolean relax;
        long totalDuration;
    }

    static final class PreClassTraining {
        long id;
        String name;
        boolean relax;
        int subCategory;
        int grouping;
        String groupName;
        int level;
        int totalDuration;
        String localIndex;
        String audio;
        String video;
    }

    /** A live room (b/focus/classroom/liveroom/add), started and stopped by the app. */
    static final class Room {
        String id;
        String name;
        String code;
        long teacherId;
        boolean started;
        boolean stopped;
    }

    /** A class taught with a teaching plan (b/focus/classroom/add), with the awards given in it. */
    static final class Classroom {
        long id;
        long teacherId;
        long classId;
        long planId;
        long created;
        long updated;
        final Map<Long, Integer> awards = new LinkedHashMap<>();
    }

    private final Seed seed;
    private final Data data;
    /** The pupils' finished courses (ReportArea's): a plan item's records are its promote records. */
    private final ReportArea reports;
    private long nextId = 9001;

    LiveClassArea(Seed seed, ReportArea reports) {
        this.seed = seed;
        this.reports = reports;
        this.data = BackendServer.load("liveclass.json", Data.class);
        this.data.plans = BackendServer.load("promote.json", Data.class).plans;
    }

    @Override
    public synchronized boolean handle(Call call) throws IOException {
        String[] p = call.path;
        if (call.is("GET", "teaching/plan/v2/category")) {
            call.ok(categories(call.query().get("type")));
        } else if (call.method.equals("GET") && p.length == 6 && call.joined.startsWith("teaching/plan/")
                && p[4].equals("list") && p[5].equals("progress")) {
            Seed.SchoolClass schoolClass = teacherClass(call, call.id(2));
            if (schoolClass != null) {
                call.ok(planProgress(schoolClass.id, Integer.parseInt(p[3])));
            }
        } else if (call.method.equals("GET") && p.length == 6 && call.joined.startsWith("teaching/plan/focus/classroom/")) {
            Seed.SchoolClass schoolClass = teacherClass(call, call.id(4));
            if (schoolClass != null) {
                Plan plan = plan(call.id(5));
                if (plan == null) {
                    call.fail(404, "教案不存在");
                } else {
                    call.ok(planJson(schoolClass.id, plan));
                }
            }
        } else if (call.is("POST", "b/focus/classroom/add")) {
            var body = call.json();
            Seed.SchoolClass schoolClass = teacherClass(call, body.get("classId").getAsLong());
            if (schoolClass != null) {
                Plan plan = plan(body.get("roomId").getAsLong());
                if (plan == null) {
                    call.fail(404, "教案不存在");
                } else {
                    call.ok(classroomJson(addClassroom(call.account, schoolClass.id, plan.id)));
                }
            }
        } else if (call.is("POST", "b/focus/classroom/liveroom/add")) {
            var body = call.json();
            Room room = new Room();
            room.id = "room-" + (nextId++);
            room.name = body.get("name").getAsString();
            room.code = body.has("code") ? body.get("code").getAsString() : "FC";
            room.teacherId = call.account.id;
            data.rooms.add(room);
            call.ok(Map.of("id", room.id, "name", room.name));
        } else if (call.method.equals("POST") && p.length == 6 && call.joined.startsWith("b/focus/classroom/liveroom/")
                && (p[4].equals("start") || p[4].equals("stop"))) {
            Room room = room(call.account, p[5]);
            if (room == null) {
                call.fail(404, "房间不存在");
            } else if (p[4].equals("start")) {
                room.started = !room.stopped;
                call.ok(room.started);
            } else {
                room.stopped = true;
                room.started = false;
                call.ok(true);
            }
        } else if (call.method.equals("GET") && p.length == 10 && call.joined.startsWith("b/teaching/focus/classroom/")
                && p[5].equals("students") && call.joined.endsWith("/record/lists")) {
            // b/teaching/focus/classroom/{classId}/students/{planId}/{itemId}/record/lists
            Seed.SchoolClass schoolClass = teacherClass(call, call.id(4));
            if (schoolClass != null) {
                call.ok(itemRecords(schoolClass, call.id(7)));
            }
        } else if (call.method.equals("GET") && p.length == 8 && call.joined.startsWith("b/teaching/focus/classroom/")
                && call.joined.endsWith("/record/lists")) {
            // b/teaching/focus/classroom/{classId}/{planId}/record/lists
            Seed.SchoolClass schoolClass = teacherClass(call, call.id(4));
            Plan plan = schoolClass == null ? null : plan(call.id(5));
            if (schoolClass != null && plan == null) {
                call.fail(404, "教案不存在");
            } else if (schoolClass != null) {
                call.ok(teachingRecord(schoolClass, plan));
            }
        } else if (call.method.equals("GET") && p.length == 9 && call.joined.startsWith("b/teaching/focus/classroom/")
                && call.joined.endsWith("/record/detail")) {
            // b/teaching/focus/classroom/{studentId}/{planId}/{itemId}/record/detail
            studentDetail(call, call.id(4), call.id(5));
        } else if (call.is("POST", "b/focus/classroom/add/award")) {
            var body = call.json();
            ReportArea.Record record = null;
            for (ReportArea.Record candidate : reports.data.records) {
                if (candidate.id == body.get("recordId").getAsLong() && candidate.studentId == body.get("studentId").getAsLong()) {
                    record = candidate;
                }
            }
            if (record == null) {
                call.fail(404, "记录不存在");
            } else if (teacherClass(call, record.classId) != null) {
                record.award += body.get("award").getAsInt();
                call.ok(null);
            }
        } else if (call.is("GET", "b/training/preclass")) {
            call.ok(preClassTrainings(call));
        } else if (call.method.equals("GET") && p.length == 4 && call.joined.startsWith("agoraio/rtm/token/")) {
            // The RTM token is issued only for the logged-in user's own id.
            if (call.id(3) != call.account.id) {
                call.fail(403, "无权获取该用户的令牌");
            } else {
                // This answer is not a real Agora RTM token: it is built from the user id and the
                // clock, with no signing by an app certificate. Agora's RTM service accepts a
                // login only with a token signed that way when the project requires tokens, so it
                // would reject this string.
                call.ok("rtm-" + call.account.id + "-" + Long.toHexString(System.nanoTime()));
            }
        } else {
            return false;
        }
        return true;
    }

    /** FullStudentResponse: one pupil of the teacher's classes, with their latest and previous record on each item of the plan they did. */
    private void studentDetail(Call call, long studentId, long planId) throws IOException {
        Plan plan = plan(planId);
        Seed.SchoolClass schoolClass = null;
        Seed.Student pupil = null;
        for (Seed.SchoolClass candidate : seed.classes) {
            for (Seed.Student student : candidate.students) {
                if (student.studentId == studentId && candidate.teacherId == call.account.id) {
                    schoolClass = candidate;
                    pupil = student;
                }
            }
        }
        if (pupil == null || plan == null) {
            call.fail(404, pupil == null ? "学生不存在" : "教案不存在");
            return;
        }
        List<Map<String, Object>> items = new ArrayList<>();
        int totalAward = 0;
        for (Item item : plan.items) {
            ReportArea.Record latest = null;
            ReportArea.Record last = null;
            for (ReportArea.Record record : reports.data.records) {
                if (record.kind.equals("promote") && record.studentId == studentId && record.classId == schoolClass.id
                        && record.entityId == item.itemId) {
                    if (latest == null || record.created > latest.created) {
                        last = latest;
                        latest = record;
                    } else if (last == null || record.created > last.created) {
                        last = record;
                    }
                }
            }
            if (latest == null) {
                continue;
            }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("itemName", item.name);
            out.put("relax", item.relax);
            out.put("recordId", latest.id);
            out.put("avgAttention", latest.attention);
            out.put("bestValue", best(latest));
            out.put("relaxSelflessRate", rate(latest, item.relax));
            out.put("lastAvgAttention", last == null ? 0 : last.attention);
            out.put("lastBestValue", last == null ? 0 : best(last));
            out.put("lastRelaxSelflessRate", last == null ? 0 : rate(last, item.relax));
            out.put("award", latest.award);
            totalAward += latest.award;
            items.add(out);
        }
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("studentId", pupil.studentId);
        detail.put("studentName", pupil.name);
        detail.put("totalAward", totalAward);
        detail.put("items", items);
        call.ok(detail);
    }

    /** TeachingRecordResponse: each pupil of the class over the plan, from their latest record on each item: relaxing and focus averages and rates, coins. */
    private Map<String, Object> teachingRecord(Seed.SchoolClass schoolClass, Plan plan) {
        List<Map<String, Object>> summaries = new ArrayList<>();
        for (Seed.Student student : schoolClass.students) {
            double[] sums = new double[4];
            int[] counts = new int[2];
            int award = 0;
            for (Item item : plan.items) {
                ReportArea.Record latest = null;
                for (ReportArea.Record record : reports.data.records) {
                    if (record.kind.equals("promote") && record.studentId == student.studentId && record.classId == schoolClass.id
                            && record.entityId == item.itemId && (latest == null || record.created > latest.created)) {
                        latest = record;
                    }
                }
                if (latest != null) {
                    int kind = item.relax ? 0 : 1;
                    sums[kind * 2] += latest.attention;
                    sums[kind * 2 + 1] += rate(latest, item.relax);
                    counts[kind]++;
                    award += latest.award;
                }
            }
            Map<String, Object> summary = new LinkedHashMap<>();
            summary.put("studentId", student.studentId);
            summary.put("studentName", student.name);
            summary.put("relaxAttention", counts[0] == 0 ? null : sums[0] / counts[0]);
            summary.put("relaxRate", counts[0] == 0 ? null : sums[1] / counts[0]);
            summary.put("selflessAttention", counts[1] == 0 ? null : sums[2] / counts[1]);
            summary.put("selflessRate", counts[1] == 0 ? null : sums[3] / counts[1]);
            summary.put("award", counts[0] + counts[1] == 0 ? null : award);
            summaries.add(summary);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("classId", schoolClass.id);
        out.put("planId", plan.id);
        out.put("planName", plan.name);
        out.put("studentSummaryDTO", summaries);
        return out;
    }

    private static double best(ReportArea.Record record) {
        double best = 0;
        for (double value : record.attentionData) {
            best = Math.max(best, value);
        }
        return best;
    }

    /** The share of the course spent relaxed (a relaxing item) or highly focused (above 65). */
    private static double rate(ReportArea.Record record, boolean relax) {
        int focused = 0;
        for (double value : record.attentionData) {
            focused += value > 65 ? 1 : 0;
        }
        return relax ? record.relax / 100 : record.attentionData.isEmpty() ? 0 : (double) focused / record.attentionData.size();
    }

    /** StudentInfo list: each pupil of the class with their latest record of the plan item (nulls without one). */
    private List<Map<String, Object>> itemRecords(Seed.SchoolClass schoolClass, long itemId) {
        boolean relax = false;
        for (Plan plan : data.plans) {
            for (Item item : plan.items) {
                relax |= item.itemId == itemId && item.relax;
            }
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Seed.Student student : schoolClass.students) {
            ReportArea.Record latest = null;
            for (ReportArea.Record record : reports.data.records) {
                if (record.kind.equals("promote") && record.studentId == student.studentId && record.classId == schoolClass.id
                        && record.entityId == itemId && (latest == null || record.created > latest.created)) {
                    latest = record;
                }
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("studentId", student.studentId);
            info.put("studentName", student.name);
            if (latest != null) {
                double best = 0;
                int focused = 0;
                for (double value : latest.attentionData) {
                    best = Math.max(best, value);
                    focused += value > 65 ? 1 : 0;
                }
                info.put("recordId", latest.id);
                info.put("avgAttention", latest.attention);
                info.put("bestValue", best);
                // The share of the course spent relaxed (a relaxing item) or highly focused (above 65).
                info.put("relaxSelflessRate", relax ? latest.relax / 100 : latest.attentionData.isEmpty() ? null : (double) focused / latest.attentionData.size());
                info.put("award", latest.award);
                info.put("score", latest.score);
            }
            out.add(info);
        }
        return out;
    }

    /** PreClassTrainingResponse: the pre-class trainings, relaxing ones and focus ones; sounds from the media the server serves. */
    private Map<String, Object> preClassTrainings(Call call) {
        String media = "http://" + call.exchange.getRequestHeaders().getFirst("Host") + "/media/";
        List<Map<String, Object>> relax = new ArrayList<>();
        List<Map<String, Object>> focus = new ArrayList<>();
        for (PreClassTraining training : data.preClassTrainings) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", training.id);
            item.put("name", training.name);
            item.put("banner", media + "banner-" + training.id + ".png");
            item.put("subCategory", training.subCategory);
            item.put("grouping", training.grouping);
            item.put("groupName", training.groupName);
            item.put("level", training.level);
            item.put("totalDuration", training.totalDuration);
            item.put("localIndex", training.localIndex);
            item.put("webUrl", null);
            item.put("videoUrl", training.video == null ? null : media + training.video);
            item.put("audioUrl", training.audio == null ? null : media + training.audio);
            item.put("group", false);
            (training.relax ? relax : focus).add(item);
        }
        return Map.of("relaxList", relax, "focusList", focus);
    }

    /** The teacher's class of that id; answers 404 and gives null when it is not one of theirs. */
    private Seed.SchoolClass teacherClass(Call call, long classId) throws IOException {
        for (Seed.SchoolClass schoolClass : seed.classes) {
            if (schoolClass.id == classId && schoolClass.teacherId == call.account.id) {
                return schoolClass;
            }
        }
        call.status(404, "班级不存在");
        return null;
    }

    private Plan plan(long id) {
        for (Plan plan : data.plans) {
            if (plan.id == id) {
                return plan;
            }
        }
        return null;
    }

    private Room room(Seed.Account account, String id) {
        for (Room room : data.rooms) {
            if (room.id.equals(id) && room.teacherId == account.id) {
                return room;
            }
        }
        return null;
    }

    /** GroupCourseInfo list: the plan categories, or only those of one type when asked. */
    private List<Map<String, Object>> categories(String type) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (PromoteArea.Category category : data.categories) {
            if (type == null || type.isEmpty() || Integer.parseInt(type) == category.auto) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", category.id);
                item.put("label", category.label);
                item.put("me5", category.me5);
                item.put("auto", category.auto);
                out.add(item);
            }
        }
        return out;
    }

    /** BriefTeachingPlanInfo list: the category's plans, complete once the class has been taught with them. */
    private List<Map<String, Object>> planProgress(long classId, int category) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Plan plan : data.plans) {
            if (plan.category == category) {
                boolean taught = false;
                for (Classroom classroom : data.classrooms) {
                    taught |= classroom.classId == classId && classroom.planId == plan.id;
                }
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", plan.id);
                item.put("name", plan.name);
                item.put("completeStatus", taught);
                out.add(item);
            }
        }
        return out;
    }

    /** TeachingPlanResponse: the plan's courses, each of status 1 once the class has been taught with the plan. */
    private Map<String, Object> planJson(long classId, Plan plan) {
        boolean taught = false;
        for (Classroom classroom : data.classrooms) {
            taught |= classroom.classId == classId && classroom.planId == plan.id;
        }
        List<Map<String, Object>> items = new ArrayList<>();
        for (Item item : plan.items) {
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("courseId", item.courseId);
            out.put("itemId", item.itemId);
            out.put("name", item.name);
            out.put("relax", item.relax);
            out.put("status", taught ? 1 : 0);
            out.put("totalDuration", item.totalDuration);
            items.add(out);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("id", plan.id);
        out.put("items", items);
        out.put("name", plan.name);
        return out;
    }

    private Classroom addClassroom(Seed.Account teacher, long classId, long planId) {
        Classroom classroom = new Classroom();
        classroom.id = nextId++;
        classroom.teacherId = teacher.id;
        classroom.classId = classId;
        classroom.planId = planId;
        classroom.created = System.currentTimeMillis();
        classroom.updated = classroom.created;
        data.classrooms.add(classroom);
        return classroom;
    }

    private static Map<String, Object> classroomJson(Classroom classroom) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("id", classroom.id);
        out.put("teacherId", classroom.teacherId);
        out.put("classId", classroom.classId);
        out.put("planId", classroom.planId);
        out.put("created", classroom.created);
        out.put("updated", classroom.updated);
        return out;
    }
}
