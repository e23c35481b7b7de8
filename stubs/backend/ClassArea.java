// Stand-in for the app's backend (https://fc-api.example/ and the other *.example hosts), which can't be had:
// the class-management endpoints (api/classmanagement/ClassManagementApi) on seed.json's classes and pupils and
// on classes.json's grades, groups, licences and licence records.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ClassArea implements Area {

    /** Refusals the app shows as they come (their message becomes the toast). */
    static final int CODE_REFUSED = 20010001;

    /**
     * A refusal as HTTP 500 with the envelope: Retrofit reads the body of a call without a result (Unit) with its
     * own converter, so the app learns of a refusal only from the status; ErrorMapper then takes the envelope's
     * code and message.
     */
    private static void refuse(Call call, String message) throws IOException {
        BackendServer.send(call.exchange, 500, BackendServer.envelope(CODE_REFUSED, false, message, null));
    }

    static final class Data {
        List<Grade> grades = new ArrayList<>();
        List<Group> groups = new ArrayList<>();
        List<Licence> licences = new ArrayList<>();
        List<Grant> grants = new ArrayList<>();
        List<Record> records = new ArrayList<>();
        /** Record ids (StudentResponse.id) of the pupils whose password was reset, in order. */
        List<Long> passwordResets = new ArrayList<>();
        long nextId;
    }

    static final class Grade {
        long id;
        int level;
        String levelName;
        int type;
        String typeName;
    }

    static final class Group {
        long id;
        long classId;
        String name;
    }

    /** One course category of the school's licences: what a pupil needs, what is left and what is given. */
    static final class Licence {
        long category;
        String label;
        double license;
        double available;
        double used;
    }

    /** A licence given to a pupil (studentId is the pupil's account id); used counts its consumed lessons. */
    static final class Grant {
        long id;
        long studentId;
        long category;
        double used;
        long time;
    }

    /** ClearanceRecordInfo. */
    static final class Record {
        long teacherId;
        long classId;
        long studentId;
        String studentName;
        int category;
        String categoryName;
        long time;
        int type;
        String typeName;
        Double operatorLicense;
    }

    private final Seed seed;
    final Data data;

    ClassArea(Seed seed) {
        this.seed = seed;
        this.data = BackendServer.load("classes.json", Data.class);
    }

    @Override
    public boolean handle(Call call) throws IOException {
        synchronized (seed) {
            return answer(call);
        }
    }

    private boolean answer(Call call) throws IOException {
        Seed.Account teacher = call.account;
        String[] path = call.path;
        if (call.is("GET", "teacher/class/grade/list")) {
            call.ok(data.grades);
        } else if (call.is("POST", "teacher/class/add/class")) {
            addClass(call, teacher);
        } else if (call.is("POST", "teacher/class/student/add")) {
            addStudents(call, teacher);
        } else if (call.is("POST", "teacher/class/student/reset")) {
            List<Seed.Student> students = studentsByRecordId(teacher, ids(call.json()));
            for (Seed.Student student : students) {
                data.passwordResets.add(student.id);
            }
            call.ok(!students.isEmpty());
        } else if (call.is("POST", "teacher/class/student/remove")) {
            List<Long> ids = ids(call.json());
            boolean removed = false;
            for (Seed.SchoolClass schoolClass : classesOf(teacher)) {
                removed |= schoolClass.students.removeIf(student -> ids.contains(student.id));
            }
            call.ok(removed);
        } else if (call.is("POST", "teacher/class/reset/student/class")) {
            changeClass(call, teacher);
        } else if (call.is("POST", "groups/add")) {
            JsonObject body = call.json();
            Seed.SchoolClass schoolClass = classOf(teacher, body.get("clazzId").getAsLong());
            String name = body.has("name") ? body.get("name").getAsString().trim() : "";
            if (schoolClass == null) {
                refuse(call, "This class does not exist");
            } else if (name.isEmpty()) {
                refuse(call, "A group needs a name");
            } else {
                Group group = new Group();
                group.id = data.nextId++;
                group.classId = schoolClass.id;
                group.name = name;
                data.groups.add(group);
                setMembers(schoolClass, group, longs(body.getAsJsonArray("users")));
                call.ok(null);
            }
        } else if (call.is("POST", "groups/adjust")) {
            JsonObject body = call.json();
            Group group = group(teacher, body.get("groupId").getAsLong());
            if (group == null) {
                refuse(call, "This group does not exist");
            } else {
                if (body.has("name") && !body.get("name").getAsString().isBlank()) {
                    group.name = body.get("name").getAsString().trim();
                }
                setMembers(classOf(teacher, group.classId), group, longs(body.getAsJsonArray("users")));
                call.ok(null);
            }
        } else if (call.method.equals("GET") && path.length == 3 && path[0].equals("groups") && path[1].equals("remove")) {
            Group group = group(teacher, call.id(2));
            if (group != null) {
                setMembers(classOf(teacher, group.classId), group, List.of());
                data.groups.remove(group);
            }
            call.ok(group != null);
        } else if (call.is("GET", "school/info")) {
            call.ok(schoolInfo());
        } else if (call.method.equals("GET") && path.length == 6 && call.joined.startsWith("teaching/plan/")
                && call.joined.endsWith("/category/license/list")) {
            call.ok(clearancesOf(call.id(2)));
        } else if (call.is("POST", "teaching/plan/config/student/category/license")) {
            give(call, teacher);
        } else if (call.is("POST", "teaching/plan/return/student/category/license")) {
            giveBack(call, teacher);
        } else if (call.method.equals("GET") && path.length == 7 && call.joined.startsWith("teaching/plan/teacher/license/list/")) {
            call.ok(recordPage(teacher, (int) call.id(5), (int) call.id(6)));
        } else {
            return false;
        }
        return true;
    }

    // ---------------------------------------------------------------- classes and pupils

    private void addClass(Call call, Seed.Account teacher) throws IOException {
        JsonObject body = call.json();
        String name = body.has("name") ? body.get("name").getAsString().trim() : "";
        Grade grade = null;
        for (Grade candidate : data.grades) {
            if (body.has("gradeId") && candidate.id == body.get("gradeId").getAsLong()) {
                grade = candidate;
            }
        }
        if (name.isEmpty() || grade == null) {
            refuse(call, "A class needs a name and a grade");
            return;
        }
        String gradeName = grade.typeName + grade.levelName;
        for (Seed.SchoolClass existing : classesOf(teacher)) {
            if (existing.name.equals(name) && gradeName.equals(existing.gradeName)) {
                refuse(call, "This class already exists");
                return;
            }
        }
        Seed.SchoolClass schoolClass = new Seed.SchoolClass();
        schoolClass.id = data.nextId++;
        schoolClass.teacherId = teacher.id;
        schoolClass.name = name;
        schoolClass.gradeName = gradeName;
        seed.classes.add(schoolClass);
        call.ok(null);
    }

    /** AddStudentsRequest: one pupil with an account name (email) and a name, or num pupils named by the server. */
    private void addStudents(Call call, Seed.Account teacher) throws IOException {
        JsonObject body = call.json();
        Seed.SchoolClass schoolClass = classOf(teacher, body.get("classId").getAsLong());
        if (schoolClass == null) {
            refuse(call, "This class does not exist");
            return;
        }
        String account = text(body, "email");
        String name = text(body, "name");
        int count = body.has("num") ? body.get("num").getAsInt() : 0;
        if (account != null) {
            if (accountExists(account)) {
                refuse(call, "The pupil account " + account + " already exists");
                return;
            }
            schoolClass.students.add(newStudent(name != null ? name : account, account));
        } else {
            if (count < 1 || count > 50) {
                refuse(call, "Add between 1 and 50 pupils");
                return;
            }
            for (int i = 0; i < count; i++) {
                long studentId = data.nextId++;
                schoolClass.students.add(newStudent("Pupil " + studentId, "s" + studentId));
            }
        }
        call.ok(null);
    }

    private Seed.Student newStudent(String name, String loginName) {
        Seed.Student student = new Seed.Student();
        student.id = data.nextId++;
        student.studentId = data.nextId++;
        student.name = name;
        student.loginName = loginName;
        return student;
    }

    private boolean accountExists(String loginName) {
        for (Seed.Account account : seed.accounts) {
            if (account.loginName.equals(loginName)) {
                return true;
            }
        }
        for (Seed.SchoolClass schoolClass : seed.classes) {
            for (Seed.Student student : schoolClass.students) {
                if (loginName.equals(student.loginName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** ChangeClassRequest: the pupil (account id) leaves its class and group for another class of this teacher. */
    private void changeClass(Call call, Seed.Account teacher) throws IOException {
        JsonObject body = call.json();
        long studentId = body.get("studentId").getAsLong();
        Seed.SchoolClass target = classOf(teacher, body.get("classId").getAsLong());
        if (target == null) {
            refuse(call, "This class does not exist");
            return;
        }
        for (Seed.SchoolClass schoolClass : classesOf(teacher)) {
            for (Seed.Student student : schoolClass.students) {
                if (student.studentId == studentId) {
                    if (schoolClass != target) {
                        schoolClass.students.remove(student);
                        student.groupId = null;
                        student.groupName = null;
                        target.students.add(student);
                    }
                    call.ok(null);
                    return;
                }
            }
        }
        refuse(call, "This pupil is not in your classes");
    }

    /** The group's members become exactly the class's pupils with these account ids. */
    private static void setMembers(Seed.SchoolClass schoolClass, Group group, List<Long> studentIds) {
        if (schoolClass == null) {
            return;
        }
        for (Seed.Student student : schoolClass.students) {
            if (studentIds.contains(student.studentId)) {
                student.groupId = group.id;
                student.groupName = group.name;
            } else if (student.groupId != null && student.groupId == group.id) {
                student.groupId = null;
                student.groupName = null;
            }
        }
    }

    private List<Seed.SchoolClass> classesOf(Seed.Account teacher) {
        List<Seed.SchoolClass> out = new ArrayList<>();
        for (Seed.SchoolClass schoolClass : seed.classes) {
            if (schoolClass.teacherId == teacher.id) {
                out.add(schoolClass);
            }
        }
        return out;
    }

    private Seed.SchoolClass classOf(Seed.Account teacher, long classId) {
        for (Seed.SchoolClass schoolClass : classesOf(teacher)) {
            if (schoolClass.id == classId) {
                return schoolClass;
            }
        }
        return null;
    }

    private Group group(Seed.Account teacher, long groupId) {
        for (Group group : data.groups) {
            if (group.id == groupId && classOf(teacher, group.classId) != null) {
                return group;
            }
        }
        return null;
    }

    private List<Seed.Student> studentsByRecordId(Seed.Account teacher, List<Long> ids) {
        List<Seed.Student> out = new ArrayList<>();
        for (Seed.SchoolClass schoolClass : classesOf(teacher)) {
            for (Seed.Student student : schoolClass.students) {
                if (ids.contains(student.id)) {
                    out.add(student);
                }
            }
        }
        return out;
    }

    /** The pupil (account id) in one of the teacher's classes, with its class, or null. */
    private Object[] pupil(Seed.Account teacher, long studentId) {
        for (Seed.SchoolClass schoolClass : classesOf(teacher)) {
            for (Seed.Student student : schoolClass.students) {
                if (student.studentId == studentId) {
                    return new Object[] {schoolClass, student};
                }
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- licences

    /** ClearanceResponse: the school with its licences left and given, summed over the categories. */
    private Map<String, Object> schoolInfo() {
        double available = 0;
        double used = 0;
        for (Licence licence : data.licences) {
            available += licence.available;
            used += licence.used;
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("id", seed.school.id);
        out.put("name", seed.school.name);
        out.put("availableLicense", available);
        out.put("usedLicense", used);
        return out;
    }

    /** StudentClearanceResponse list: every category, with the pupil's licence in it if one was given. */
    private List<Map<String, Object>> clearancesOf(long studentId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Licence licence : data.licences) {
            Grant grant = grant(studentId, licence.category);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", licence.category);
            item.put("label", licence.label);
            item.put("license", licence.license);
            item.put("studentLicenseId", grant == null ? null : grant.id);
            item.put("usedLicense", grant == null ? null : grant.used);
            item.put("configLicense", grant != null);
            out.add(item);
        }
        return out;
    }

    private Grant grant(long studentId, long category) {
        for (Grant grant : data.grants) {
            if (grant.studentId == studentId && grant.category == category) {
                return grant;
            }
        }
        return null;
    }

    private Licence licence(long category) {
        for (Licence licence : data.licences) {
            if (licence.category == category) {
                return licence;
            }
        }
        return null;
    }

    /** ConfigClearanceRequest: one licence of the category moves from the school to the pupil, if the school has it. */
    private void give(Call call, Seed.Account teacher) throws IOException {
        JsonObject body = call.json();
        long studentId = body.get("studentId").getAsLong();
        Licence licence = licence(body.get("category").getAsLong());
        Object[] pupil = pupil(teacher, studentId);
        if (licence == null || pupil == null) {
            refuse(call, "No such pupil or course category");
        } else if (grant(studentId, licence.category) != null) {
            refuse(call, "This pupil already has this course");
        } else if (licence.available < licence.license) {
            refuse(call, "The school has no licences left for " + licence.label);
        } else {
            Grant grant = new Grant();
            grant.id = data.nextId++;
            grant.studentId = studentId;
            grant.category = licence.category;
            grant.time = System.currentTimeMillis();
            data.grants.add(grant);
            licence.available -= licence.license;
            licence.used += licence.license;
            record(teacher, pupil, licence, 1, "Given", -licence.license);
            call.ok(true);
        }
    }

    /** RevokeClearanceRequest: a licence the pupil has not used up goes back to the school. */
    private void giveBack(Call call, Seed.Account teacher) throws IOException {
        JsonObject body = call.json();
        long studentId = body.get("studentId").getAsLong();
        long grantId = body.get("studentLicenseId").getAsLong();
        Grant grant = null;
        for (Grant candidate : data.grants) {
            if (candidate.id == grantId && candidate.studentId == studentId) {
                grant = candidate;
            }
        }
        Object[] pupil = pupil(teacher, studentId);
        Licence licence = grant == null ? null : licence(grant.category);
        if (grant == null || pupil == null || licence == null) {
            refuse(call, "This pupil has no such licence");
        } else if (grant.used >= licence.license) {
            refuse(call, "This licence is used up and cannot be returned");
        } else {
            data.grants.remove(grant);
            double back = licence.license - grant.used;
            licence.available += back;
            licence.used -= back;
            record(teacher, pupil, licence, 2, "Returned", back);
            call.ok(true);
        }
    }

    private void record(Seed.Account teacher, Object[] pupil, Licence licence, int type, String typeName, double change) {
        Seed.SchoolClass schoolClass = (Seed.SchoolClass) pupil[0];
        Seed.Student student = (Seed.Student) pupil[1];
        Record record = new Record();
        record.teacherId = teacher.id;
        record.classId = schoolClass.id;
        record.studentId = student.studentId;
        record.studentName = student.name;
        record.category = (int) licence.category;
        record.categoryName = licence.label;
        record.time = System.currentTimeMillis();
        record.type = type;
        record.typeName = typeName;
        record.operatorLicense = change;
        data.records.add(record);
    }

    /** ClearanceRecordResponse: page pageNo (from 1) of this teacher's licence records, newest first. */
    private Map<String, Object> recordPage(Seed.Account teacher, int pageNo, int pageSize) {
        List<Record> mine = new ArrayList<>();
        for (Record record : data.records) {
            if (record.teacherId == teacher.id) {
                mine.add(record);
            }
        }
        mine.sort((a, b) -> Long.compare(b.time, a.time));
        List<Record> list = new ArrayList<>();
        int from = Math.max(0, (pageNo - 1) * pageSize);
        for (int i = from; i < mine.size() && i < from + pageSize; i++) {
            list.add(mine.get(i));
        }
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("total", mine.size());
        page.put("list", list);
        return page;
    }

    // ---------------------------------------------------------------- request fields

    private static String text(JsonObject body, String name) {
        if (!body.has(name) || body.get(name).isJsonNull()) {
            return null;
        }
        String value = body.get(name).getAsString().trim();
        return value.isEmpty() ? null : value;
    }

    private static List<Long> ids(JsonObject body) {
        return longs(body.getAsJsonArray("ids"));
    }

    private static List<Long> longs(JsonArray array) {
        List<Long> out = new ArrayList<>();
        if (array != null) {
            for (JsonElement element : array) {
                out.add(element.getAsLong());
            }
        }
        return out;
    }
}
