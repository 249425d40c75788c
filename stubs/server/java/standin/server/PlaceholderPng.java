/*
 * Builds a 96x96 8-bit RGB PNG in memory from a name's SHA-256: three bytes give the foreground,
 * with channels below 128, and three give the background, with channels of 128 or more. Eighteen
 * bits fill a 6x6 grid mirrored left to right.
 */
package standin.server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/** Draws a small PNG from a name: two colours and a 6x6 mirrored grid taken from the name's SHA-256, so names differ. */
public final class PlaceholderPng {
    private static final int CELLS = 6;
    private static final int CELL = 16;

    private PlaceholderPng() {
    }

    public static byte[] draw(String name) {
        byte[] hash;
        try {
            hash = MessageDigest.getInstance("SHA-256").digest(name.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        int size = CELLS * CELL;
        byte[] fore = {(byte) (hash[0] & 0x7f), (byte) (hash[1] & 0x7f), (byte) (hash[2] & 0x7f)};
        byte[] back = {(byte) (0x80 | hash[3]), (byte) (0x80 | hash[4]), (byte) (0x80 | hash[5])};
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        for (int y = 0; y < size; y++) {
            pixels.write(0); // filter: none
            for (int x = 0; x < size; x++) {
                int column = Math.min(x / CELL, CELLS - 1 - x / CELL); // mirrored left to right
                int bit = (y / CELL) * (CELLS / 2) + column;
                boolean on = ((hash[6 + bit / 8] >> (bit % 8)) & 1) == 1;
                pixels.write(on ? fore : back, 0, 3);
            }
        }
        try {
            ByteArrayOutputStream compressed = new ByteArrayOutputStream();
            try (DeflaterOutputStream deflater = new DeflaterOutputStream(compressed)) {
                pixels.writeTo(deflater);
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream header = new ByteArrayOutputStream();
            DataOutputStream fields = new DataOutputStream(header);
            fields.writeInt(size);
            fields.writeInt(size);
            fields.write(new byte[] {8, 2, 0, 0, 0}); // 8-bit RGB, no interlace
            chunk(png, "IHDR", header.toByteArray());
            chunk(png, "IDAT", compressed.toByteArray());
            chunk(png, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
        DataOutputStream out = new DataOutputStream(png);
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        out.writeInt(data.length);
        out.write(name);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }
}
