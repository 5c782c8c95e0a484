/*
 * Stands in for the app's two outside servers: Wikipedia's MediaWiki API (api.php extracts and
 * langlinks of a few stored articles, the wiki's language taken from the Host header
 * <lang>.wikipedia.org) and the Google Apps Script of the mistake-report sheet (each POSTed report
 * becomes a tab-separated row of the reports file; the answer is the JSON string "Success").
 * The app reaches it when the system property quizzen.api.url is set to getUrl().
 */
package ua.gardarix.stubs;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static java.nio.charset.StandardCharsets.UTF_8;

public class StubServer {
    private static final Map<String, String> EXTRACTS = Map.ofEntries(
            Map.entry("en:Tulip", "Tulips are spring-blooming perennial bulbous plants of the genus Tulipa. Their cup-shaped flowers come in many colours."),
            Map.entry("en:Bonsai", "Bonsai is the art of growing small trees in containers, shaped by pruning and wiring."),
            Map.entry("en:Euphorbia pulcherrima", "The poinsettia is a shrub of the spurge family whose red bracts are popular at Christmas."),
            Map.entry("en:Coccinellidae", "Ladybirds are small beetles; most of them eat aphids and are welcome in gardens."),
            Map.entry("uk:Тюльпан", "Тюльпан — рід багаторічних цибулинних рослин родини лілійних, що квітнуть навесні."),
            Map.entry("ru:Тюльпан", "Тюльпан — род многолетних луковичных растений семейства лилейных, цветущих весной."));
    private static final Map<String, String> LANG_LINKS = Map.of(
            "en:Tulip:uk", "Тюльпан",
            "en:Tulip:ru", "Тюльпан");
    private static final Gson GSON = new Gson();

    private final HttpServer server;
    private final File reportsFile;

    private StubServer(HttpServer server, File reportsFile) {
        this.server = server;
        this.reportsFile = reportsFile;
    }

    public static StubServer start(int port, File reportsFile) throws IOException {
        StubServer stub = new StubServer(HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0), reportsFile);
        stub.server.createContext("/", stub::handle);
        stub.server.start();
        return stub;
    }

    public static void main(String[] args) throws IOException {
        System.out.println("Stub server at " + start(Integer.parseInt(args[0]), new File(args[1])).getUrl());
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body;
        if (path.endsWith("/api.php")) {
            body = wikiQuery(exchange.getRequestHeaders().getFirst("Host"), params(exchange.getRequestURI().getRawQuery()));
        } else if (path.startsWith("/macros/")) {
            String row = params(new String(exchange.getRequestBody().readAllBytes(), UTF_8)).values().stream()
                    .map(value -> value.replaceAll("[\t\r\n]", " ")).collect(Collectors.joining("\t"));
            Files.writeString(reportsFile.toPath(), row + "\n", UTF_8,
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            body = "\"Success\"";
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] bytes = body.getBytes(UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String wikiQuery(String host, Map<String, String> query) {
        // The language is the Host subdomain, so uk.wikipedia.org gives uk; any other host falls
        // back to en.
        String lang = host != null && host.endsWith(".wikipedia.org") ? host.substring(0, host.indexOf('.')) : "en";
        String title = query.getOrDefault("titles", "").replace('_', ' ');
        if (!title.isEmpty()) {
            title = title.substring(0, 1).toUpperCase() + title.substring(1);
        }
        String prop = query.getOrDefault("prop", "");
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("ns", 0);
        page.put("title", title);
        String extract = EXTRACTS.get(lang + ":" + title);
        // Without lllang the key ends in :null and no link is found, whereas the MediaWiki API
        // then lists the page's links in every language.
        String link = LANG_LINKS.get(lang + ":" + title + ":" + query.get("lllang"));
        if (extract == null) {
            page.put("missing", true);
        } else if (prop.contains("extracts")) {
            // The stored text goes out as is, whatever explaintext or exintro say; TextExtracts
            // answers with HTML unless explaintext is set.
            page.put("extract", extract);
        }
        if (link != null && prop.contains("langlinks")) {
            page.put("langlinks", List.of(Map.of("lang", query.get("lllang"), "title", link)));
        }
        // The answer always has the formatversion=2 shape, with pages as a list, even when that
        // parameter is absent, in which case MediaWiki keys pages by ID.
        return GSON.toJson(Map.of("batchcomplete", true, "query", Map.of("pages", List.of(page))));
    }

    private static Map<String, String> params(String raw) {
        Map<String, String> params = new LinkedHashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                params.put(URLDecoder.decode(kv[0], UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], UTF_8) : "");
            }
        }
        return params;
    }
}
