// Stand-in for the smart-toilet platform's server (it cannot be had): the data it holds, read from stubs/server/data.json.
package stubserver;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The platform's records, loaded once from the data file and then changed only in memory. Times in the
 * file are relative (daysAgo, time, deadLineHours) so that "today" stays today; they become absolute on load.
 */
final class StubData {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    static final class Tenant { String idTenant, name; }

    static final class User { String username, password, idTenant, realName, role, type, description, rtGroupId, loginTime; }

    static final class Area { String idRtGroup, idTenant, parent, showOrder, name, type, remark; }

    /** A toilet of an area (groupId) or a unit of a toilet (parentId), with its sensor values. */
    static final class Toilet { String toiletId, groupId, parentId, name, type, score, warnLevel, worker; Map<String, String> env; }

    static final class Alarm { String id, toiletId, content; boolean open; }

    /** A detection point: linkCut "1" disconnected, disabled "1" disabled, curIntValue "1" open. */
    static final class Point { String toiletId, nodeId, description, linkCut, disabled, nodeCategory, curIntValue, curValue; }

    /** One day of hourly readings of a node category ("67" people, "2" temperature). */
    static final class Reading { String toiletId, nodeCategory; int daysAgo; double[] hourly; }

    /** status "1" waiting, "2" processing, "3" completed. */
    static final class WorkOrder {
        String id, idTenant, title, idToilet, publishUsername, publishRealName, opUsername, opRealName, priority, remark, status,
                createTime, deadLine, time;
        int daysAgo;
        Integer deadLineHours;
    }

    /** type "1" alarm, "2" work order; status "1" unread, "2" read. */
    static final class Notice { String id, username, type, objId, content, status, createTime, time; int daysAgo; }

    List<Tenant> tenants = new ArrayList<>();
    List<User> users = new ArrayList<>();
    List<Area> areas = new ArrayList<>();
    List<Toilet> toilets = new ArrayList<>();
    List<Alarm> alarms = new ArrayList<>();
    List<Point> points = new ArrayList<>();
    List<Reading> readings = new ArrayList<>();
    List<WorkOrder> workOrders = new ArrayList<>();
    List<Notice> notices = new ArrayList<>();

    static StubData load(File file) throws IOException {
        StubData data;
        try (Reader reader = new InputStreamReader(Files.newInputStream(file.toPath()), StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(reader, StubData.class);
        }
        for (WorkOrder order : data.workOrders) {
            if (order.createTime == null) order.createTime = daysAgo(order.daysAgo, order.time);
            if (order.deadLine == null && order.deadLineHours != null) {
                order.deadLine = LocalDateTime.parse(order.createTime, TIME).plusHours(order.deadLineHours).format(MINUTE);
            }
        }
        for (Notice notice : data.notices) {
            if (notice.createTime == null) notice.createTime = daysAgo(notice.daysAgo, notice.time);
        }
        return data;
    }

    private static String daysAgo(int days, String time) {
        return LocalDate.now().minusDays(days).atTime(LocalTime.parse(time)).format(TIME);
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    /** The next free numeric id of a list of ids. */
    static String nextId(List<String> ids) {
        long max = 0;
        for (String id : ids) max = Math.max(max, Long.parseLong(id));
        return String.valueOf(max + 1);
    }

    User user(String username) {
        for (User user : users) if (user.username.equals(username)) return user;
        return null;
    }

    Toilet toilet(String toiletId) {
        for (Toilet toilet : toilets) if (toilet.toiletId.equals(toiletId)) return toilet;
        return null;
    }

    /** The area a toilet or unit belongs to, through its parents. */
    Area areaOf(Toilet toilet) {
        while (toilet != null && toilet.groupId == null) toilet = toilet(toilet.parentId);
        if (toilet == null) return null;
        for (Area area : areas) if (area.idRtGroup.equals(toilet.groupId)) return area;
        return null;
    }

    /** A unit's name with its toilet's, e.g. 东区一号公厕男厕. */
    String fullName(Toilet toilet) {
        Toilet parent = toilet.parentId == null ? null : toilet(toilet.parentId);
        return parent == null ? toilet.name : parent.name + toilet.name;
    }

    Reading reading(String toiletId, String nodeCategory, long daysAgo) {
        for (Reading reading : readings) {
            if (reading.toiletId.equals(toiletId) && reading.nodeCategory.equals(nodeCategory) && reading.daysAgo == daysAgo) return reading;
        }
        return null;
    }
}
