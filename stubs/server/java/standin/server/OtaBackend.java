package standin.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import standin.server.StandInServer.Refusal;
import standin.server.StandInServer.Request;
import standin.server.StandInServer.Response;

/**
 * The over-the-air content under festival/2020/YOUR_APP_ID/latest/ (GOWebServiceUtils' OTA_HOST), on the pre-production
 * and production hosts alike, from its folder (stubs/server/ota), read on each request: {@code version} answers the
 * number in the file {@code version}; {@code schedule.zip} holds {@code schedule.sqlite} named
 * {@code schedule_<version>.sqlite}; {@code data-v<version>.zip} holds the folder {@code data/} (design/, images/)
 * with its relative paths, and any other version's data zip is 404.
 */
final class OtaBackend implements StandInServer.Backend {
    static final List<String> HOSTS = List.of("preprod-content-storage.example", "content-storage.example");
    private static final String ROOT = "/festival/2020/YOUR_APP_ID/latest/";

    private final Path folder;

    OtaBackend(Path folder) {
        this.folder = folder;
    }

    @Override
    public void register(StandInServer server) {
        HOSTS.forEach(host -> server.route(host, ROOT, this::content));
    }

    @Override
    public void reset() {
        // Nothing changes while serving.
    }

    private Response content(Request request) throws IOException {
        String name = request.path.substring(ROOT.length());
        String version = Files.readString(folder.resolve("version"), StandardCharsets.UTF_8).trim();
        if (!request.method.equals("GET")) {
            throw new Refusal(404, "No endpoint " + request.method + " " + request.path);
        } else if (name.equals("version")) {
            return Response.text(200, version);
        } else if (name.equals("schedule.zip")) {
            return zip(Map.of("schedule_" + version + ".sqlite", folder.resolve("schedule.sqlite")));
        } else if (name.equals("data-v" + version + ".zip")) {
            Path data = folder.resolve("data");
            Map<String, Path> entries = new TreeMap<>();
            try (Stream<Path> files = Files.walk(data)) {
                files.filter(Files::isRegularFile).forEach(file -> entries.put(data.relativize(file).toString().replace('\\', '/'), file));
            }
            return zip(entries);
        }
        throw new Refusal(404, "No file " + name);
    }

    /** A zip of each file under its entry name. */
    private static Response zip(Map<String, Path> entries) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (Map.Entry<String, Path> entry : entries.entrySet()) {
                zip.putNextEntry(new ZipEntry(entry.getKey()));
                zip.write(Files.readAllBytes(entry.getValue()));
            }
        }
        return new Response(200, "application/zip", bytes.toByteArray());
    }
}
