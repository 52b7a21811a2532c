package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import standin.BackendStandIn.User;
import standin.MockExamRoutes.Paper;
import standin.MockExamRoutes.Record;

/**
 * Stand-in for the mock-exam server's test-paper paths (TestPaperActivity): the paper's content,
 * starting an exam (a task), and submitting its answers, which scores them and adds the paper to
 * the user's completed records of {@link MockExamRoutes}. Replies {"status":1000,"message":…,"data":…}.
 */
public class PaperRoutes {

    /** A started exam. */
    public static class Task {
        public String id;
        public String userId;
        public String paperId;
        /** the answers as submitted (null until then) */
        public JSONArray answers;
    }

    private final MockExamRoutes exam;
    /** paper id → content tree (the "data" of /v1/paper/detail) */
    public final Map<String, JSONObject> contents = new LinkedHashMap<String, JSONObject>();
    public final Map<String, Task> tasks = new LinkedHashMap<String, Task>();

    public PaperRoutes(BackendStandIn backend) {
        this.exam = backend.mockExam;
        backend.route("/v1/paper/detail", p -> {
            User user = exam.byToken(p);
            if (user == null) {
                return MockExamRoutes.timeout();
            }
            JSONObject content = contents.get(p.get("id"));
            if (content == null) {
                return MockExamRoutes.status(1004, "试卷不存在", null);
            }
            return MockExamRoutes.status(1000, "", content);
        });
        backend.route("/v1/paper/start", p -> {
            User user = exam.byToken(p);
            if (user == null) {
                return MockExamRoutes.timeout();
            }
            if (!contents.containsKey(p.get("id"))) {
                return MockExamRoutes.status(1004, "试卷不存在", null);
            }
            Task task = new Task();
            task.id = "t" + (tasks.size() + 1);
            task.userId = user.userId;
            task.paperId = p.get("id");
            tasks.put(task.id, task);
            exam.unfinished.add(user.userId);
            JSONObject data = new JSONObject();
            data.put("task_id", task.id);
            return MockExamRoutes.status(1000, "", data);
        });
        backend.route("/v1/paper/submit", p -> {
            User user = exam.byToken(p);
            if (user == null) {
                return MockExamRoutes.timeout();
            }
            Task task = tasks.get(p.get("task_id"));
            if (task == null || !task.userId.equals(user.userId) || !task.paperId.equals(p.get("id"))) {
                return MockExamRoutes.status(1004, "考试任务不存在", null);
            }
            if (task.answers != null) {
                return MockExamRoutes.status(1005, "试卷已提交", null);
            }
            task.answers = JSON.parseArray(p.get("answers"));
            double score = 0;
            for (int i = 0; i < task.answers.size(); i++) {
                score += score(contents.get(task.paperId), task.answers.getJSONObject(i));
            }
            Paper paper = exam.papers.get(task.paperId);
            Record record = exam.addRecord(user, paper, 1, score == (long) score ? String.valueOf((long) score) : String.valueOf(score));
            record.endDate = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
            exam.unfinished.remove(user.userId);
            return MockExamRoutes.status(1000, "", new JSONObject());
        });
    }

    /** A choice scores the item's score when it is the item's answer; a spoken item its share of the evaluation (overall of 100). */
    private static double score(JSONObject content, JSONObject answer) {
        JSONObject item = find(content, answer.getString("id"));
        if (item == null) {
            return 0;
        }
        double full = item.getDoubleValue("score");
        if (answer.containsKey("answer")) {
            return answer.getString("answer").equals(item.getString("answer")) ? full : 0;
        }
        return full * answer.getDoubleValue("overall") / 100;
    }

    private static JSONObject find(JSONObject node, String id) {
        if (id == null || node == null) {
            return null;
        }
        if (id.equals(node.getString("id"))) {
            return node;
        }
        JSONArray child = node.getJSONArray("child");
        for (int i = 0; child != null && i < child.size(); i++) {
            JSONObject found = find(child.getJSONObject(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
