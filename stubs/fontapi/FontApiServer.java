/* Stand-in for the font API that the app's keys library points at (the real server can't be had here). It answers
 * from fonts.tsv beside it: get?page=N, get?cat=ID&page=N, theme?id=ID&page=N and search?s=WORDS&page=N ('+' between
 * words, an empty page is page 1) give a JSON array of {font, img, preview, link}, PAGE_SIZE a page, [] past the end.
 * img/N.png and preview/N.png are PNG images; zip/NAME.zip holds a copy of DejaVu Sans as NAME.ttf.
 * Alone: mvn -q compile exec:java (port from the pom's font.api.port). */
package fontapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public final class FontApiServer {

    static final int PAGE_SIZE = 10;
    /**
     * Every zip holds this one file. If it is missing, zip throws an IOException, which handle
     * does not catch, so no response is written.
     */
    static final String FONT_FILE = "/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf";

    /** Each entry: title, category id, theme id. */
    private final List<String[]> fonts = new ArrayList<>();
    private final HttpServer server;
    private final String base;

    /**
     * fonts.tsv must sit beside this class on the classpath. Lines starting with '#' and blank
     * lines are skipped. Columns are tab-separated, and every title needs a '.' or page fails.
     */
    private FontApiServer(int port) throws IOException {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                FontApiServer.class.getResourceAsStream("fonts.tsv"), StandardCharsets.UTF_8))) {
            for (String line; (line = reader.readLine()) != null; ) {
                if (!line.startsWith("#") && !line.isEmpty()) {
                    fonts.add(line.split("\t"));
                }
            }
        }
        base = "http://127.0.0.1:" + port + "/";
        // Binds to loopback only. A backlog of 0 leaves the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        // Starting here means start() always returns a server that is already listening.
        server.start();
    }

    public static FontApiServer start(int port) throws IOException {
        return new FontApiServer(port);
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
        System.out.println("Font API stand-in on http://127.0.0.1:" + args[0] + "/");
    }

    /**
     * Any RuntimeException becomes a 404 with no body, such as a non-numeric page or a row with
     * fewer than three columns.
     */
    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
        String type = "application/json";
        byte[] body;
        try {
            if (path.equals("/get")) {
                String cat = query.get("cat");
                body = page(font -> cat == null || font[1].equals(cat), query);
            } else if (path.equals("/theme")) {
                // If id is missing, equals(null) is false for every font, so the result is [].
                body = page(font -> font[2].equals(query.get("id")), query);
            } else if (path.equals("/search")) {
                // trim comes before split, so an empty or blank s yields [""]; since contains("")
                // is true, every title matches.
                String[] words = query.getOrDefault("s", "").toLowerCase(Locale.ROOT).trim().split("\\s+");
                body = page(font -> matchesAll(font[0], words), query);
            } else if (path.matches("/(img|preview)/\\d+\\.png")) {
                type = "image/png";
                // Strips non-digits, so "/img/12.png" gives 12. Images are 200x50 for img and
                // 400x100 for preview.
                body = image(Integer.parseInt(path.replaceAll("\\D", "")), path.startsWith("/img") ? 200 : 400);
            } else if (path.startsWith("/zip/") && path.endsWith(".zip")) {
                type = "application/zip";
                // getPath is already decoded, so "/zip/Foo%20Bar.zip" gives "Foo Bar".
                body = zip(path.substring(5, path.length() - 4));
            } else {
                body = null;
            }
        } catch (RuntimeException e) {
            body = null;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    private static Map<String, String> parse(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int equals = pair.indexOf('=');
                // Pairs with no '=' or an empty key are dropped. A repeated key keeps its last
                // value. Only values are decoded, so '+' becomes a space.
                if (equals > 0) {
                    query.put(pair.substring(0, equals), URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return query;
    }

    private static boolean matchesAll(String title, String[] words) {
        String lower = title.toLowerCase(Locale.ROOT);
        for (String word : words) {
            if (!lower.contains(word)) {
                return false;
            }
        }
        return true;
    }

    private byte[] page(Predicate<String[]> filter, Map<String, String> query) {
        String pageText = query.getOrDefault("page", "");
        int page = pageText.isEmpty() ? 1 : Integer.parseInt(pageText);
        StringBuilder json = new StringBuilder("[");
        int matched = 0;
        for (int i = 0; i < fonts.size(); i++) {
            String[] font = fonts.get(i);
            // matched grows only for fonts that pass the filter. Its old value skips earlier pages
            // and its new value stops after this one: page 2 keeps matches 11 to 20. A page of 0
            // or below gives [].
            if (!filter.test(font) || matched++ < (page - 1) * PAGE_SIZE || matched > page * PAGE_SIZE) {
                continue;
            }
            String name = font[0].substring(0, font[0].lastIndexOf('.'));
            json.append(json.length() > 1 ? "," : "")
                    .append("{\"font\":\"").append(font[0])
                    .append("\",\"img\":\"").append(base).append("img/").append(i).append(".png")
                    .append("\",\"preview\":\"").append(base).append("preview/").append(i).append(".png")
                    .append("\",\"link\":\"").append(base).append("zip/").append(name.replace(" ", "%20")).append(".zip\"}");
        }
        return json.append("]").toString().getBytes(StandardCharsets.UTF_8);
    }

    private byte[] image(int index, int width) throws IOException {
        if (index >= fonts.size()) {
            return null;
        }
        BufferedImage image = new BufferedImage(width, width / 4, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        // Spreads fonts around the hue circle: font 5 of 10 gets hue 0.5.
        graphics.setColor(Color.getHSBColor(index / (float) fonts.size(), 0.6f, 0.9f));
        graphics.fillRect(0, 0, width, width / 4);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private byte[] zip(String name) throws IOException {
        // Only titles ending in ".font" can be fetched, because their page link drops that
        // extension.
        if (fonts.stream().noneMatch(font -> font[0].equals(name + ".font"))) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry(name + ".ttf"));
            zip.write(Files.readAllBytes(Paths.get(FONT_FILE)));
            zip.closeEntry();
        }
        // The zip stream must be closed first so the archive's directory is written.
        return out.toByteArray();
    }
}
