// Stand-in for the app's song server (not served here): a small HTTP server on 127.0.0.1 that builds the song list
// from a folder (one sub-folder per category, its .mp3 files the tracks, both sorted by name) and serves the files.
//   GET /songs?auth=<auth>                       -> {"categories": [{"name": "<folder>", "songs": [
//                                                    {"name": "<file name without .mp3>", "fileName": "<same>",
//                                                     "url": "http://127.0.0.1:<port>/files/<folder>/<file>.mp3?auth=<auth>"}]}]}
//   GET /files/<category>/<name>.mp3?auth=<auth> -> the file (audio/mpeg)
// A request without the configured auth gets 401, a missing file 404.
// Run: java -cp <classes>:<gson jar> songserver.SongServer <folder> <port, 0 for any> <auth>
package songserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SongServer {
    private final File folder;
    private final String auth;
    private final HttpServer server;

    public SongServer(File folder, int port, String auth) throws IOException {
        this.folder = folder;
        this.auth = auth;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/songs", this::songs);
        server.createContext("/files/", this::file);
    }

    public void start() {
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The base URL, ending with "/". */
    public String getUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private boolean authorized(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("auth=") && URLDecoder.decode(pair.substring(5), "UTF-8").equals(auth)) return true;
        }
        exchange.sendResponseHeaders(401, -1);
        exchange.close();
        return false;
    }

    private static File[] sorted(File dir, boolean folders) {
        File[] files = dir.listFiles(f -> folders ? f.isDirectory() : f.isFile() && f.getName().endsWith(".mp3"));
        if (files == null) files = new File[0];
        Arrays.sort(files);
        return files;
    }

    private void songs(HttpExchange exchange) throws IOException {
        if (!authorized(exchange)) return;
        List<Map<String, Object>> categories = new ArrayList<>();
        try {
            for (File dir : sorted(folder, true)) {
                List<Map<String, String>> songs = new ArrayList<>();
                for (File mp3 : sorted(dir, false)) {
                    String name = mp3.getName().substring(0, mp3.getName().length() - 4);
                    Map<String, String> song = new LinkedHashMap<>();
                    song.put("name", name);
                    song.put("fileName", name);
                    song.put("url", new URI("http", null, "127.0.0.1", getPort(), "/files/" + dir.getName() + "/"
                            + mp3.getName(), "auth=" + auth, null).toASCIIString());
                    songs.add(song);
                }
                Map<String, Object> category = new LinkedHashMap<>();
                category.put("name", dir.getName());
                category.put("songs", songs);
                categories.add(category);
            }
        } catch (URISyntaxException e) {
            throw new IOException(e);
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("categories", categories);
        byte[] json = new Gson().toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, json.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(json);
        }
    }

    private void file(HttpExchange exchange) throws IOException {
        if (!authorized(exchange)) return;
        File file = new File(folder, exchange.getRequestURI().getPath().substring("/files/".length()));
        File dir = file.getCanonicalFile().getParentFile();
        if (!file.isFile() || !file.getName().endsWith(".mp3") || dir == null
                || !folder.getCanonicalFile().equals(dir.getParentFile())) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "audio/mpeg");
        exchange.sendResponseHeaders(200, file.length());
        try (OutputStream out = exchange.getResponseBody()) {
            Files.copy(file.toPath(), out);
        }
    }

    public static void main(String[] args) throws IOException {
        SongServer server = new SongServer(new File(args[0]), Integer.parseInt(args[1]), args[2]);
        server.start();
        System.out.println("Song server at " + server.getUrl() + " (Ctrl-C stops it); firebase.database.file JSON: "
                + "{\"AnimationVideoMaker\": {\"base_url\": \"" + server.getUrl() + "\", \"auth\": \"" + args[2] + "\"}}");
    }
}
