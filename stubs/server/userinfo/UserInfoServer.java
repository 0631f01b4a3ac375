package userinfo;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's user-info server, which can't be had here. GET /user?id=N answers user N's
 * record from a tab-separated file (id, TotalCoin, BookCoin, HeadPic, Uncompleted) as JSON; an
 * unknown id gets 404. Start: java stubs/server/userinfo/UserInfoServer.java PORT [stubs/users.tsv]
 */
public class UserInfoServer {

    public static HttpServer start(int port, String dataFile) throws IOException {
        final Map<String, String> users = new HashMap<>();
        for (String line : Files.readAllLines(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            String[] f = line.split("\t", -1);
            users.put("id=" + f[0], String.format("{\"TotalCoin\":%s,\"BookCoin\":%s,\"HeadPic\":\"%s\",\"Uncompleted\":%s}",
                    f[1], f[2], f[3], f[4]));
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/user", exchange -> {
            String user = users.get(exchange.getRequestURI().getQuery());
            byte[] body = (user == null ? "unknown user" : user).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(user == null ? 404 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), args.length > 1 ? args[1] : "stubs/users.tsv");
        System.out.println("user-info stand-in on http://localhost:" + args[0]);
    }
}
