// Stand-in for the app's backend (https://fc-api.example/ and the other *.example hosts), which can't be had:
// the shape of seed.json, the data the stand-in keeps in memory.
package backend;

import java.util.ArrayList;
import java.util.List;

final class Seed {
    School school;
    List<Account> accounts = new ArrayList<>();
    List<SchoolClass> classes = new ArrayList<>();
    List<Message> messages = new ArrayList<>();
    List<ResourceGroup> resources = new ArrayList<>();
    AppConfig appConfig;
    Version version;

    static final class School {
        long id;
        String name;
    }

    static final class Account {
        long id;
        String loginName;
        String accountType;
        String passwordSalt;
        String passwordSha256;
        String nickname;
        String email;
        String phone;
        Integer gender;
        Integer birthYear;
        String avatar;
        /** True once a password was set from its SHA-256 as the app sends it (account/password). */
        boolean passwordClientHashed;
        /** The school a registered organisation's account belongs to; null for the seeded school. */
        String schoolName;

        /** What the stored hash was made from (after the salt) for a password typed as this. */
        String passwordInput(String typed) {
            return passwordClientHashed ? java.util.HexFormat.of().formatHex(AccountArea.sha256(typed)) : typed;
        }
    }

    static final class SchoolClass {
        long id;
        long teacherId;
        String name;
        String gradeName;
        List<Student> students = new ArrayList<>();
    }

    static final class Student {
        long id;
        long studentId;
        String name;
        String loginName;
        String email;
        String deviceSn;
        Long groupId;
        String groupName;
    }

    static final class Message {
        long id;
        long accountId;
        String subject;
        long contentId;
        int contentType;
        Integer categoryId;
        boolean readRequired;
        long sendTime;
        boolean isShown;
        boolean isRead;
    }

    static final class ResourceGroup {
        int id;
        String title;
        String content;
        int type;
        List<Resource> resources = new ArrayList<>();
    }

    static final class Resource {
        int duration;
        int size;
        int type;
        String url;
    }

    static final class AppConfig {
        boolean organizationEnable;
    }

    static final class Version {
        String channel;
        String version;
        Long versionNo;
        String notes;
        String downloadUrl;
        String md5;
        int forceUpdate;
    }
}
