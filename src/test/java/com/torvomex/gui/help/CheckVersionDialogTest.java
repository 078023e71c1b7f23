/*
 * Checks CheckVersionDialog against the about record that ApiServer serves. With the version at 1,
 * a dialog built with true answers with the latest-version message. With the version raised to 2,
 * a dialog built with false shows a non-modal window with the new version's name, its change text
 * and a download button. The finally block sets the version back to 1 so later tests see the same
 * record.
 */
package com.torvomex.gui.help;

import static com.torvomex.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextArea;

import org.junit.BeforeClass;
import org.junit.Test;

import stub.api.ApiServer;

/**
 * The version check against the backend's about record (version 1, the program's own).
 */
public class CheckVersionDialogTest {
    private static ApiServer api;

    @BeforeClass
    public static void setUp() throws Exception {
        api = start();
    }

    @Test
    public void sameVersionSaysLatestWhenAsked() {
        // Only constructing the dialog on the event thread is needed; the test then answers the
        // message box it shows.
        onEdt(() -> new CheckVersionDialog(true));
        answer(text("help.version.latest"), 0);
    }

    @Test
    public void newerVersionShowsItsNameChangesAndDownload() {
        api.setAboutVersion(2);
        try {
            onEdt(() -> new CheckVersionDialog(false));
            JDialog dialog = window(JDialog.class, d -> text("help.version.newVersion").equals(d.getTitle()));
            assertFalse(dialog.isModal());
            // The version name is expected at the end of a label's text.
            assertNotNull(find(dialog, JLabel.class, l -> l.getText().endsWith("1.0.0")));
            assertEquals("首个版本。", find(dialog, JTextArea.class, t -> true).getText());
            assertNotNull(button(dialog, text("help.version.download")));
            onEdt(dialog::dispose);
        } finally {
            api.setAboutVersion(1);
        }
    }
}
