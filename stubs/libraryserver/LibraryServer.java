// Stand-in for the library server the app fetches its online library from (that server can't be
// had). It lists its content folder, content/<category>/<collection>/<file>, as the library JSON
// at /potolibrary and serves the files at /files/<category>/<collection>/<file>.
// Start: mvn -q compile exec:java -Dexec.mainClass=libraryserver.LibraryServer
package libraryserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

public class LibraryServer {

    public static final int PORT = 8089;
    public static final File CONTENT = new File("stubs/libraryserver/content");
    /**
     * Content folder of each list of the JSON, and the key naming each file in it.
     */
    private static final String[][] LISTS = {
            {"filterData", "Filter", "filter"},
            {"frameData", "Frame", "frame"},
            {"backgroundData", "Background", "background"},
            {"fontdata", "Font", "font"}};

    public static void main(String[] args) throws IOException {
        start(PORT, CONTENT);
        System.out.println("Library server on http://localhost:" + PORT + "/ serving " + CONTENT.getAbsolutePath());
    }

    public static HttpServer start(int port, final File content) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/potolibrary", exchange -> {
            String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/files/";
            send(exchange, 200, "application/json", library(content, base).toString().getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/files/", exchange -> {
            File file = new File(content, exchange.getRequestURI().getPath().substring("/files/".length()));
            if (!file.isFile() || !file.getCanonicalPath().startsWith(content.getCanonicalPath() + File.separator)) {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "application/octet-stream", Files.readAllBytes(file.toPath()));
            }
        });
        server.start();
        return server;
    }

    private static JsonObject library(File content, String base) {
        JsonObject library = new JsonObject();
        for (String[] list : LISTS) {
            JsonArray collections = new JsonArray();
            for (File collection : sorted(new File(content, list[1]))) {
                JsonArray value = new JsonArray();
                for (File file : sorted(collection)) {
                    JsonObject item = new JsonObject();
                    item.addProperty("url", base + list[1] + "/" + collection.getName() + "/" + file.getName());
                    item.addProperty(list[2], file.getName());
                    value.add(item);
                }
                JsonObject datum = new JsonObject();
                datum.addProperty("name", collection.getName());
                datum.add("value", value);
                collections.add(datum);
            }
            library.add(list[0], collections);
        }
        return library;
    }

    private static File[] sorted(File folder) {
        File[] files = folder.listFiles();
        if (files == null) {
            return new File[0];
        }
        Arrays.sort(files);
        return files;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream outputStream = exchange.getResponseBody()) {
            outputStream.write(body);
        }
    }
}
