// Stand-in for the app's backend (https://fc-api.example/ and the other *.example hosts), which can't be had:
// the promote courses (network/CourseApi) and the promote and homework record uploads, from promote.json;
// ReportArea passes it the calls and keeps the records.
package backend;

import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers the promote-course and daily-homework calls from the data loaded out of promote.json,
 * and returns false for any call it does not match so the caller can try another area. It stores
 * no progress of its own. Each item's done flag, each plan's completeStatus and each plan's lock
 * are worked out per request from the teacher's promote records in ReportArea. A plan is locked
 * until the plan before it in the same category reaches status 2. Uploaded promote and homework
 * records go through ReportArea.upload, and this area then fills in the plan, category or day. The
 * homework of the day is the set at index day-of-year modulo the number of sets.
 */
final class PromoteArea implements Area {

    static final class Data {
        List<Category> categories = new ArrayList<>();
        List<Plan> plans = new ArrayList<>();
        List<Homework> homework = new ArrayList<>();
    }

    static final class Category {
        int id;
        String label;
        int me5;
        int auto;
    }

    static final class Plan {
        int id;
        int category;
        String name;
        String banner;
        List<String> tags = new ArrayList<>();
        List<Item> items = new ArrayList<>();
    }

    static final class Item {
        long id;
        long courseId;
        String name;
        String brief;
        int type;
        int level;
        String localIndex;
        int totalDuration;
        String webUrl;
        List<Seed.Resource> resources = new ArrayList<>();
    }

    static final class Homework {
        List<Item> items = new ArrayList<>();
    }

    final Data promote;
    private final Seed seed;
    private final ReportArea reports;

    PromoteArea(Seed seed, ReportArea reports) {
        this.seed = seed;
        this.reports = reports;
        this.promote = BackendServer.load("promote.json", Data.class);
    }

    @Override
    public boolean handle(Call call) throws IOException {
        String[] p = call.path;
        if (call.is("GET", "teaching/plan/v2/category") && call.query().get("type") == null) {
            // Promote asks for every group; the live class asks for one type, which LiveClassArea answers.
            call.ok(promote.categories);
        } else if (call.method.equals("GET") && p.length == 8 && call.joined.startsWith("teaching/plan/")
                && call.joined.endsWith("/list/with/completed/lock/status")) {
            call.ok(TrainingArea.withMedia(call, plansOf(Integer.parseInt(p[2]), call.account)));
        } else if (call.is("GET", "teaching/plan/day/homework")) {
            call.ok(TrainingArea.withMedia(call, homework(call.account)));
        } else if (call.method.equals("GET") && p.length == 4 && p[0].equals("teaching") && p[1].equals("plan")
                && p[3].equals("status")) {
            Plan plan = plan(call.id(2));
            if (plan == null) {
                call.fail(404, "课程不存在");
            } else {
                call.ok(Map.of("id", plan.id, "lock", locked(plan, call.account)));
            }
        } else if (call.method.equals("GET") && p.length == 3 && p[0].equals("teaching") && p[1].equals("plan")
                && p[2].matches("\\d+")) {
            Plan plan = plan(call.id(2));
            if (plan == null) {
                call.fail(404, "课程不存在");
            } else {
                call.ok(TrainingArea.withMedia(call, planJson(plan, call.account)));
            }
        } else if (call.method.equals("GET") && p.length == 6
                && call.joined.startsWith("b/teaching/") && call.joined.endsWith("/best/last/record")
                && planOfItem(call.id(2)) != null) {
            call.ok(bestLast(call.id(2), call.account));
        } else if (call.is("POST", "b/promote/record")) {
            com.google.gson.JsonObject body = call.json();
            long itemId = body.get("planItemId").getAsLong();
            Plan plan = planOfItem(itemId);
            if (plan == null) {
                call.fail(404, "课程不存在");
                return true;
            }
            ReportArea.Record record = reports.upload("promote", call.account, body, itemId, itemName(itemId));
            record.planId = plan.id;
            record.category = plan.category;
            call.ok(reports.uploadAnswer(record));
        } else if (call.is("POST", "b/homework/record")) {
            com.google.gson.JsonObject body = call.json();
            long itemId = body.get("courseId").getAsLong();
            ReportArea.Record record = reports.upload("homework", call.account, body, itemId, itemName(itemId));
            record.day = body.has("day") && !body.get("day").isJsonNull() ? body.get("day").getAsString() : today();
            Map<String, Object> answer = reports.uploadAnswer(record);
            answer.put("day", record.day);
            answer.put("entityId", itemId);
            answer.put("result", record.score);
            call.ok(answer);
        } else {
            return false;
        }
        return true;
    }

    static String today() {
        return LocalDate.now().toString();
    }

    Plan plan(long id) {
        for (Plan plan : promote.plans) {
            if (plan.id == id) {
                return plan;
            }
        }
        return null;
    }

    Plan planOfItem(long itemId) {
        for (Plan plan : promote.plans) {
            for (Item item : plan.items) {
                if (item.id == itemId) {
                    return plan;
                }
            }
        }
        return null;
    }

    String itemName(long itemId) {
        for (Plan plan : promote.plans) {
            for (Item item : plan.items) {
                if (item.id == itemId) {
                    return item.name;
                }
            }
        }
        for (Homework homework : promote.homework) {
            for (Item item : homework.items) {
                if (item.id == itemId) {
                    return item.name;
                }
            }
        }
        return "";
    }

    /** An item is done once the teacher's classes hold a promote record of it. */
    private boolean done(Item item, Seed.Account teacher) {
        return !reports.recordsOf(teacher, "promote", item.id).isEmpty();
    }

    /** 0 not started, 1 in progress, 2 completed. */
    private int completeStatus(Plan plan, Seed.Account teacher) {
        int done = 0;
        for (Item item : plan.items) {
            if (done(item, teacher)) {
                done++;
            }
        }
        return done == 0 ? 0 : done == plan.items.size() ? 2 : 1;
    }

    /** A plan is locked until the plan before it in its group is completed. */
    private boolean locked(Plan plan, Seed.Account teacher) {
        Plan previous = null;
        for (Plan candidate : promote.plans) {
            if (candidate == plan) {
                break;
            }
            if (candidate.category == plan.category) {
                previous = candidate;
            }
        }
        return previous != null && completeStatus(previous, teacher) != 2;
    }

    private List<Map<String, Object>> plansOf(int category, Seed.Account teacher) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Plan plan : promote.plans) {
            if (plan.category == category) {
                Map<String, Object> json = planJson(plan, teacher);
                json.put("lock", locked(plan, teacher));
                out.add(json);
            }
        }
        return out;
    }

    /** CourseResponse. */
    private Map<String, Object> planJson(Plan plan, Seed.Account teacher) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("banner", plan.banner);
        json.put("id", plan.id);
        json.put("category", plan.category);
        List<Map<String, Object>> items = new ArrayList<>();
        for (Item item : plan.items) {
            items.add(itemJson(item, done(item, teacher)));
        }
        json.put("items", items);
        json.put("name", plan.name);
        json.put("tags", plan.tags);
        json.put("completeStatus", completeStatus(plan, teacher));
        return json;
    }

    /** CourseItem. */
    private static Map<String, Object> itemJson(Item item, boolean done) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("banner", "");
        json.put("brief", item.brief);
        json.put("id", item.id);
        json.put("courseId", item.courseId);
        json.put("intro", item.brief);
        json.put("level", item.level);
        json.put("localIndex", item.localIndex);
        json.put("name", item.name);
        json.put("resources", item.resources);
        json.put("status", done ? 1 : 0);
        json.put("totalDuration", item.totalDuration);
        json.put("type", item.type);
        json.put("webUrl", item.webUrl);
        json.put("collection", false);
        json.put("dimension", 0);
        return json;
    }

    /** HomeworkResponse: today's set of the rota, under today's date. */
    private Map<String, Object> homework(Seed.Account teacher) {
        Map<String, Object> json = new LinkedHashMap<>();
        if (promote.homework.isEmpty()) {
            json.put("hasHomework", false);
            json.put("day", null);
            json.put("items", List.of());
            return json;
        }
        String day = today();
        Homework homework = promote.homework.get(LocalDate.now().getDayOfYear() % promote.homework.size());
        List<Map<String, Object>> items = new ArrayList<>();
        for (Item item : homework.items) {
            items.add(itemJson(item, !reports.recordsOf(teacher, "homework", item.id).isEmpty()));
        }
        json.put("hasHomework", true);
        json.put("day", day);
        json.put("items", items);
        return json;
    }

    /** HistoryFocusResponse: the best and the latest attention of an item's records, their count, relaxed or not. */
    private Map<String, Object> bestLast(long itemId, Seed.Account teacher) {
        List<ReportArea.Record> records = reports.recordsOf(teacher, null, itemId);
        double best = 0;
        ReportArea.Record last = null;
        for (ReportArea.Record record : records) {
            best = Math.max(best, record.attention);
            if (last == null || record.created > last.created) {
                last = record;
            }
        }
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("best", best);
        json.put("last", last == null ? 0.0 : last.attention);
        json.put("count", records.size());
        json.put("relax", last != null && last.relax > last.attention);
        return json;
    }
}
