package com.obdelia.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.obdelia.huiread.comstant.UrlConstant;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.LocalDate;

import javax.imageio.ImageIO;

/** The books of the data file: a book's detail, its chapters' text and its cover picture. */
class Books {
    static void register(StubServer server) {
        server.route("book/detail", request -> bookInfo(server, request.get("articleid")));
        server.route("book/chapterContent", request -> chapter(server, request));
        for (JsonElement book : server.data.getAsJsonArray("books")) {
            int id = book.getAsJsonObject().get("articleid").getAsInt();
            server.route("cover/" + id, request -> cover(id));
        }
    }

    static JsonObject book(StubServer server, String articleid) throws StubServer.Failure {
        for (JsonElement book : server.data.getAsJsonArray("books")) {
            if (book.getAsJsonObject().get("articleid").getAsString().equals(articleid)) {
                return book.getAsJsonObject();
            }
        }
        throw new StubServer.Failure(404, "书籍不存在");
    }

    /**
     * The book without its chapters, with its cover's address, its word count and its update date
     * (the data file keeps it as days before the day the server runs).
     */
    static JsonObject bookInfo(StubServer server, String articleid) throws StubServer.Failure {
        JsonObject info = book(server, articleid).deepCopy();
        info.addProperty("lastupdate", LocalDate.now().minusDays(info.get("lastupdate").getAsLong()).toString());
        int words = 0;
        for (JsonElement chapter : info.remove("chapters").getAsJsonArray()) {
            words += chapter.getAsJsonObject().get("content").getAsString().length();
        }
        info.addProperty("wordtotal", words);
        info.addProperty("imagefname", UrlConstant.URL + "cover/" + info.get("articleid").getAsString());
        return info;
    }

    /**
     * The chapter by its id, or when chapterid is empty by its number (chapternum, the first one
     * without), with its number and the words of the book up to its end; for a logged-in reader,
     * its number is kept as where they are in the book.
     */
    static JsonObject chapter(StubServer server, StubServer.Request request) throws StubServer.Failure {
        String articleid = request.get("articleid"), chapterid = request.get("chapterid"), chapternum = request.get("chapternum");
        JsonArray chapters = book(server, articleid).getAsJsonArray("chapters");
        int words = 0, number = 0;
        for (JsonElement element : chapters) {
            JsonObject chapter = element.getAsJsonObject();
            words += chapter.get("content").getAsString().length();
            number++;
            if (chapterid.isEmpty() ? chapternum.isEmpty() || chapternum.equals("" + number) : chapter.get("chapterid").getAsString().equals(chapterid)) {
                if (!request.get("userid").isEmpty()) {
                    server.users.of(request).lastRead.put(Integer.parseInt(articleid), number);
                }
                JsonObject reply = chapter.deepCopy();
                reply.addProperty("articleid", Integer.parseInt(articleid));
                reply.addProperty("words_until", words);
                reply.addProperty("chapternum", number);
                return reply;
            }
        }
        throw new StubServer.Failure(404, "章节不存在");
    }

    /** A plain cover: one solid colour taken from the book's id. */
    private static byte[] cover(int articleid) {
        return picture(Color.HSBtoRGB((articleid * 0.17f) % 1, 0.5f, 0.8f), 90, 120);
    }

    /** A PNG picture of one solid colour. */
    static byte[] picture(int rgb, int width, int height) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
