/*
 * Holds six state icons, loaded once from classpath images under /assets when the class loads.
 * There are two sets: one for menu items (playing, ready, stop) and one for the top-level engine
 * menu. A failed read prints the stack trace and leaves that icon without an image. The getters
 * always return the same shared instances.
 */
package com.torvomex.gui.assistant.analyze.menu;

import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

public class EngineStateIcon {
    private static ImageIcon playing = new ImageIcon();
    private static ImageIcon ready;
    private static ImageIcon stop;

    private static ImageIcon menuPlaying;
    private static ImageIcon menuReady;
    private static ImageIcon menuStop;

    static {
        // Each icon is loaded in its own try block, so one image that fails to read does not stop
        // the others from loading.
        try {
            playing.setImage(ImageIO.read(EngineStateIcon.class.getResourceAsStream("/assets/playing.png")));
        } catch (IOException e) {
            e.printStackTrace();
        }

        ready = new ImageIcon();
        try {
            ready.setImage(ImageIO.read(EngineStateIcon.class.getResourceAsStream("/assets/ready.png")));
        } catch (IOException e) {
            e.printStackTrace();
        }

        stop = new ImageIcon();
        try {
            stop.setImage(ImageIO.read(EngineStateIcon.class.getResourceAsStream("/assets/stop.png")));
        } catch (IOException e) {
            e.printStackTrace();
        }

        menuPlaying = new ImageIcon();
        try {
            menuPlaying.setImage(ImageIO.read(EngineStateIcon.class.getResourceAsStream("/assets/playing2.png")));
        } catch (IOException e) {
            e.printStackTrace();
        }

        menuReady = new ImageIcon();
        try {
            menuReady.setImage(ImageIO.read(EngineStateIcon.class.getResourceAsStream("/assets/ready2.png")));
        } catch (IOException e) {
            e.printStackTrace();
        }

        menuStop = new ImageIcon();
        try {
            menuStop.setImage(ImageIO.read(EngineStateIcon.class.getResourceAsStream("/assets/stop.png")));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static ImageIcon getMenuPlaying() {
        return menuPlaying;
    }

    public static ImageIcon getMenuReady() {
        return menuReady;
    }

    public static ImageIcon getMenuStop() {
        return menuStop;
    }

    /**
     * Only static access is meant; no instances are made.
     */
    private EngineStateIcon() {

    }

    public static ImageIcon getPlaying() {
        return playing;
    }

    public static ImageIcon getReady() {
        return ready;
    }

    public static ImageIcon getStop() {
        return stop;
    }
}
