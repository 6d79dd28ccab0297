/*
 * Stand-in for the quiz web service that the app calls at
 * http://quizserver.example/quizup/quiz/webservices/, which can't be had here. It builds every
 * answer from quiz-data.tsv beside it and the request:
 *   GET  gettestseries.php           every test as {"tid", "testname"}
 *   POST getquestions.php, tid=<id>  that test's questions as {"qid", "question", "op1" to "op4",
 *                                    "answer", "marks"}; an unknown tid gives none
 * each as one line [{"status":"success","result":[...]}]. JDK only; from the project's root:
 *   java stubs/quizserver/QuizServer.java PORT [DATA_FILE]
 * The app reaches it unchanged through the JDK's http.proxyHost=127.0.0.1 and http.proxyPort=PORT.
 */
package quizserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class QuizServer {

    static final String SERVICES = "/quizup/quiz/webservices/";
    public static final Path DATA = Paths.get("stubs", "quizserver", "quiz-data.tsv");

    /** Serves data on 127.0.0.1 at port, or at a free port when port is 0. */
    public static HttpServer start(int port, Path data) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(SERVICES + "gettestseries.php", exchange -> {
            List<String> tests = new ArrayList<>();
            for (String[] test : records(data, "test")) {
                tests.add(object("tid", test[1], "testname", test[2]));
            }
            reply(exchange, tests);
        });
        server.createContext(SERVICES + "getquestions.php", exchange -> {
            String tid = formField(exchange, "tid");
            List<String> questions = new ArrayList<>();
            for (String[] q : records(data, "question")) {
                if (q[1].equals(tid)) {
                    questions.add(object("qid", q[2], "question", q[3], "op1", q[4], "op2", q[5],
                            "op3", q[6], "op4", q[7], "answer", q[8], "marks", q[9]));
                }
            }
            reply(exchange, questions);
        });
        server.start();
        return server;
    }

    /** The data file's lines of one kind, split at tabs; blank lines and # comments are skipped. */
    static List<String[]> records(Path data, String kind) throws IOException {
        List<String[]> records = new ArrayList<>();
        for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
            String[] fields = line.split("\t");
            if (fields[0].equals(kind)) {
                records.add(fields);
            }
        }
        return records;
    }

    static String formField(HttpExchange exchange, String name) throws IOException {
        BufferedReader body = new BufferedReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
        String form = body.readLine();
        for (String pair : form == null ? new String[0] : form.split("&")) {
            String[] nameValue = pair.split("=", 2);
            if (URLDecoder.decode(nameValue[0], "UTF-8").equals(name) && nameValue.length == 2) {
                return URLDecoder.decode(nameValue[1], "UTF-8");
            }
        }
        return null;
    }

    static String object(String... namesAndValues) {
        StringBuilder json = new StringBuilder("{");
        for (int i = 0; i < namesAndValues.length; i += 2) {
            json.append(i == 0 ? "" : ",").append(quote(namesAndValues[i])).append(':').append(quote(namesAndValues[i + 1]));
        }
        return json.append('}').toString();
    }

    /** A JSON string in plain ASCII, whatever charset the app reads it with. */
    static String quote(String text) {
        StringBuilder json = new StringBuilder("\"");
        for (char c : text.toCharArray()) {
            if (c == '"' || c == '\\') {
                json.append('\\').append(c);
            } else if (c < 0x20 || c > 0x7e) {
                json.append(String.format("\\u%04x", (int) c));
            } else {
                json.append(c);
            }
        }
        return json.append('"').toString();
    }

    static void reply(HttpExchange exchange, List<String> result) throws IOException {
        byte[] body = ("[{\"status\":\"success\",\"result\":[" + String.join(",", result) + "]}]")
                .getBytes(StandardCharsets.US_ASCII);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), args.length > 1 ? Paths.get(args[1]) : DATA);
        System.out.println("Quiz server on 127.0.0.1:" + server.getAddress().getPort());
    }
}
