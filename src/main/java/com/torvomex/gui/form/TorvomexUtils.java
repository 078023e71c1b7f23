package com.torvomex.gui.form;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.torvomex.entities.UserInternalVip;
import com.torvomex.gui.component.TorvomexMessage;
import com.torvomex.http.ExceptionHandle;

import featurecat.lizzie.Lizzie;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.function.Consumer;

import javax.swing.JOptionPane;

/**
 * Static helpers shared by the screens: dialogs and notices, the saved user, membership checks,
 * number and date formats, QR codes and SGF files.
 */
public class TorvomexUtils {

    /**
     * Time texts of the backend, such as 2024-01-31 18:05:00.
     */
    private static final String SERVER_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    /**
     * Display drops the seconds, so 2024-01-31 18:05:00 shows as 2024-01-31 18:05.
     */
    private static final String DISPLAY_DATE_FORMAT = "yyyy-MM-dd HH:mm";

    private static ResourceBundle resourceBundle() {
        return Lizzie.resourceBundle;
    }

    /**
     * The program's own folder under the user's home; read on each call, so it follows user.home.
     */
    private static File homeDir() {
        return new File(System.getProperty("user.home"), ".torvomex");
    }

    private static File userFile() {
        return new File(homeDir(), "user.properties");
    }

    public static void setIconImage(Window window) {
        window.setIconImage(Toolkit.getDefaultToolkit().getImage(TorvomexUtils.class.getResource("/assets/logo.png")));
    }

    public static void showErrorMessage(Component parent, String message) {
        JOptionPane.showMessageDialog(parent, message, resourceBundle().getString("dialog.title.error"),
                JOptionPane.ERROR_MESSAGE);
    }

    /**
     * An information dialog with an OK button only.
     */
    public static void showConfirmDialog(Component parent, String message) {
        JOptionPane.showMessageDialog(parent, message, resourceBundle().getString("dialog.title.tip"),
                JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Answers the chosen option, for example JOptionPane.OK_OPTION (0).
     */
    public static int showConfirmDialog(Component parent, String message, int optionType) {
        return showConfirmDialog(parent, message, resourceBundle().getString("dialog.title.confirm"), optionType);
    }

    public static int showConfirmDialog(Component parent, String message, String title, int optionType) {
        // Closing the dialog without choosing answers JOptionPane.CLOSED_OPTION (-1).
        return JOptionPane.showConfirmDialog(parent, message, title, optionType);
    }

    /**
     * type 0 is information, 1 a warning; 0 seconds keeps the notice until it is disposed.
     */
    public static TorvomexMessage showMessage(int type, String text, int seconds) {
        return new TorvomexMessage(type, text, seconds);
    }

    public static TorvomexMessage showMessage(String text) {
        // Shows an information notice that closes after 3 seconds.
        return showMessage(0, text, 3);
    }

    /**
     * True while some record has not ended yet. 购买检查：结束时间在当前时间之后才有效。
     */
    public static boolean isVip(List<UserInternalVip> vips) {
        return hasRunningRecord(vips);
    }

    public static boolean isPro(List<UserInternalVip> pros) {
        return hasRunningRecord(pros);
    }

    private static boolean hasRunningRecord(List<UserInternalVip> records) {
        if (records == null) {
            return false;
        }
        // now is taken once, so every record is compared against the same instant. A record with a
        // missing or unreadable end time never counts.
        Date now = new Date();
        for (UserInternalVip record : records) {
            Date endTime = parseServerDate(record.getEndTime());
            if (endTime != null && endTime.after(now)) {
                return true;
            }
        }
        return false;
    }

    private static Date parseServerDate(String dateStr) {
        if (dateStr == null || dateStr.isEmpty()) {
            return null;
        }
        try {
            // A new SimpleDateFormat on each call, since one instance is not thread-safe. parse
            // reads from the start of the text and may ignore trailing characters. It uses the
            // default time zone.
            return new SimpleDateFormat(SERVER_DATE_FORMAT).parse(dateStr);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Keeps the user's id and token between runs. VIP and pro are not kept: LoginMenu asks the
     * server for them at the next start.
     */
    public static void saveUserInfo(UserBaseInfo userBaseInfo) {
        Properties properties = new Properties();
        properties.setProperty("userId", String.valueOf(userBaseInfo.getUserId()));
        properties.setProperty("token", userBaseInfo.getToken());
        File file = userFile();
        // Creates the home folder on the first save. store replaces the whole file.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            properties.store(out, null);
        } catch (IOException e) {
            // A failed write only prints a trace; the caller is not told.
            e.printStackTrace();
        }
    }

    /**
     * The saved user, or null when none is saved.
     */
    public static UserBaseInfo getUserBaseInfo() {
        File file = userFile();
        if (!file.isFile()) {
            return null;
        }
        Properties properties = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            properties.load(in);
            // A missing userId makes parseLong throw, which gives null. A missing token gives a
            // user with a null token. vip and pro start false.
            return new UserBaseInfo(Long.parseLong(properties.getProperty("userId")),
                    properties.getProperty("token"), false, false);
        } catch (IOException | NumberFormatException e) {
            return null;
        }
    }

    public static void deleteUserBaseInfo() {
        // The result of delete is ignored, so an absent file is not an error.
        userFile().delete();
    }

    /**
     * Coin counts; null shows 0.
     */
    public static String formatBeanNumber(Long number) {
        return String.valueOf(number == null ? 0L : number);
    }

    /**
     * price is in cents: 1250 shows as 12.5, 1000 as 10.
     */
    public static String formatPrice(Integer price) {
        NumberFormat format = new DecimalFormat("#.##");
        // The pattern #.## keeps at most two decimals and drops trailing zeros: 1205 gives 12.05.
        return format.format(price / 100.0);
    }

    /**
     * The backend's time text in display form; null or empty gives "", text of another form is
     * shown as it is.
     */
    public static String formatDate(String dateStr) {
        if (dateStr == null || dateStr.isEmpty()) {
            return "";
        }
        Date date = parseServerDate(dateStr);
        if (date == null) {
            return dateStr;
        }
        // Formats in the same default time zone as parsing, so only the seconds change.
        return new SimpleDateFormat(DISPLAY_DATE_FORMAT).format(date);
    }

    /**
     * Epoch milliseconds in display form.
     */
    public static String formatDate(long time) {
        return new SimpleDateFormat(DISPLAY_DATE_FORMAT).format(new Date(time));
    }

    public static BufferedImage qrcode(String text, int width, int height) throws WriterException {
        // width and height are pixel sizes. WriterException is thrown when the text cannot be
        // encoded.
        BitMatrix bitMatrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height);
        return MatrixToImageWriter.toBufferedImage(bitMatrix);
    }

    /**
     * Fetches the text (UTF-8) on a thread of its own and hands it, or the failure, to the
     * callbacks on that thread.
     */
    public static void downloadFile(String url, Consumer<String> onText, Consumer<Throwable> onError) {
        // Both callbacks run on this worker thread, not the EDT. Swing work in them needs
        // invokeLater.
        new Thread(() -> {
            String text;
            try (InputStream in = new URL(url).openStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                // Reads to end of stream and holds the whole body in memory.
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                text = new String(out.toByteArray(), StandardCharsets.UTF_8);
            } catch (IOException e) {
                // Only IOException reaches onError, after passing through ExceptionHandle. A
                // runtime exception ends the thread with no callback.
                onError.accept(ExceptionHandle.handleException(e));
                return;
            }
            // Called outside the try, so an exception thrown by onText is never passed to onError.
            onText.accept(text);
        }).start();
    }

    /**
     * Writes the game (UTF-8) into the program's own sgf folder and answers the file.
     */
    public static File saveSgfFile(String name, String sgf) throws IOException {
        File dir = new File(homeDir(), "sgf");
        dir.mkdirs();
        // name is used as given, inside the sgf folder. Files.write replaces a file of the same
        // name.
        File file = new File(dir, name);
        Files.write(file.toPath(), sgf.getBytes(StandardCharsets.UTF_8));
        return file;
    }
}
