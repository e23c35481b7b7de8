// Stand-in for the app's backend (https://fc-api.example/ and the other *.example hosts), which can't be had:
// the Mine area's data (feedback types, certificates, award goods, pupils' coins and orders, the upgrade package),
// loaded from stubs/backend/mine.json.
package backend;

import java.util.ArrayList;
import java.util.List;

final class MineData {
    List<FeedbackType> feedbackTypes = new ArrayList<>();
    /** Feedback sent by the app: kept to be read back. */
    List<Feedback> feedback = new ArrayList<>();
    /** Pictures uploaded by the app: kept to be read back. */
    List<Upload> uploads = new ArrayList<>();
    List<Certificate> certificates = new ArrayList<>();
    List<Goods> goods = new ArrayList<>();
    List<PupilCoins> coins = new ArrayList<>();
    List<Order> orders = new ArrayList<>();
    /** The text of the upgrade package the changelog's downloadUrl names. */
    String upgradePackage;

    static final class FeedbackType {
        int type;
        String label;
    }

    static final class Feedback {
        long accountId;
        int[] types;
        String content;
        String contactPhone;
        List<String> pictures;
    }

    static final class Upload {
        String url;
        String position;
        int size;
    }

    static final class Certificate {
        String certificate;
        long schoolId;
        /** Used once, then refused. */
        boolean used;
        long usedBy;
    }

    static final class Goods {
        long id;
        long teacherId;
        long classId;
        String name;
        String banner;
        String intro;
        int stock;
        int price;
        int exchangeNum;
        int likeNum;
        long created;
        long updated;
        boolean deleted;
    }

    static final class PupilCoins {
        long studentId;
        String name;
        int coins;
    }

    static final class Order {
        long id;
        String orderNo;
        long classId;
        long goodsId;
        int goodsNum;
        int orderAmount;
        long userId;
        String username;
        /** ConsumeType: 0 waiting, 1 confirmed, 2 refused, 3 wanted. */
        int type;
        long created;
    }
}
