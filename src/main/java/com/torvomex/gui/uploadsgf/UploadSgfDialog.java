/*
 * Modal dialog where the user picks an analysis strength for an SGF file and submits it for remote
 * analysis. A slider drives two labels: the strength in thousands, and an estimated consumption
 * equal to strength times the number of moves on the board. The confirm button sends the file
 * text, user id, token and the slider value times 1000 through the shared Retrofit client. Games
 * with fewer than 50 moves get a relabelled button with no upload listener. An atomic flag keeps
 * at most one upload in flight, and the button stays disabled until the server answers.
 */
package com.torvomex.gui.uploadsgf;

import com.torvomex.entities.SgfRequest;
import com.torvomex.gui.component.JRatioGridLabel;
import com.torvomex.gui.component.JRatioGridSlider;
import com.torvomex.gui.component.TorvomexMessage;
import com.torvomex.gui.component.Margin;
import com.torvomex.gui.component.RatioGridLayout;
import com.torvomex.gui.form.TorvomexUtils;
import com.torvomex.gui.form.UserBaseInfo;
import com.torvomex.http.BaseObserver;
import com.torvomex.http.RetrofitClient;

import featurecat.lizzie.Lizzie;
import featurecat.lizzie.gui.JFontButton;
import featurecat.lizzie.util.EncodingDetector;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ResourceBundle;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class UploadSgfDialog extends JDialog {
    private UserBaseInfo userBaseInfo;
    private final ResourceBundle resourceBundle = Lizzie.resourceBundle;

    private UploadSgfDialog thisDialog;

    private JRatioGridLabel analyticalStrengthLabel;
    private JRatioGridLabel consumedQuantity;

    /**
     * Read from the board once, in the constructor. Later board changes do not update the labels
     * or the 50-move check.
     */
    private int maxMoveNumber;
    private File sgfFile;
    private JRatioGridSlider slider;
    private JFontButton confirmUploadButton;

    public UploadSgfDialog(UserBaseInfo userBaseInfo, File sgfFile) {
        setTitle(resourceBundle.getString("center.sgf.upload"));
        TorvomexUtils.setIconImage(this);
        this.userBaseInfo = userBaseInfo;
        this.sgfFile = sgfFile;
        thisDialog = this;
        setModal(true);
        setResizable(true);

        JPanel container = new JPanel(new RatioGridLayout());
        // The starting texts 1k and ≈1k are fixed and are replaced only when the slider first
        // changes.
        analyticalStrengthLabel = new JRatioGridLabel(resourceBundle.getString("center.sgf.upload.analyticalStrength") + ":1k");
        analyticalStrengthLabel.setSize(1, 20);
        analyticalStrengthLabel.getJBaseGridComponentInfo().setColspan(12).setMargin(new Margin(5));
        container.add(analyticalStrengthLabel);

        slider = new JRatioGridSlider(0, 100, 1);
        slider.setSize(1, 40);
        slider.getJBaseGridComponentInfo().setColspan(12).setMargin(new Margin(5));
        container.add(slider);
        slider.addChangeListener(new SliderChangeListener());
        slider.setMajorTickSpacing(10);
        slider.setMinorTickSpacing(5);
        slider.setPaintTicks(true);
        slider.setPaintLabels(true);

        maxMoveNumber = Lizzie.board.getMaxMoveNumber();
        JRatioGridLabel numberOfHandsLabel = new JRatioGridLabel(resourceBundle.getString("center.sgf.upload.numberOfHands") + ":" + maxMoveNumber);
        numberOfHandsLabel.setSize(1, 20);
        numberOfHandsLabel.getJBaseGridComponentInfo().setColspan(12).setMargin(new Margin(5));
        container.add(numberOfHandsLabel);

        consumedQuantity = new JRatioGridLabel(resourceBundle.getString("center.sgf.upload.consumedQuantity") + ":≈1k");
        consumedQuantity.setSize(1, 20);
        consumedQuantity.getJBaseGridComponentInfo().setColspan(12).setMargin(new Margin(5));
        container.add(consumedQuantity);

        JRatioGridLabel notes = new JRatioGridLabel("<html>" + resourceBundle.getString("center.sgf.upload.notes") + "</html>");
        notes.setSize(1, 60);
        notes.getJBaseGridComponentInfo().setColspan(12).setMargin(new Margin(5));
        container.add(notes);

        getContentPane().add(container, java.awt.BorderLayout.CENTER);

        JPanel bottom = new JPanel();
        confirmUploadButton = new JFontButton(resourceBundle.getString("center.sgf.upload.confirmUpload"));
        confirmUploadButton.setMargin(new Insets(2, 10, 2, 10));
        // Below 50 moves no mouse listener is attached, so clicking the relabelled button does
        // nothing. At 50 moves or more, the hand cursor and the upload listener are added.
        if (maxMoveNumber < 50) {
            confirmUploadButton.setText(resourceBundle.getString("center.sgf.upload.cannotupload"));
        } else {
            confirmUploadButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            confirmUploadButton.addMouseListener(new ConfirmUploadAction());
        }
        bottom.add(confirmUploadButton);
        getContentPane().add(bottom, java.awt.BorderLayout.SOUTH);

        // pack sizes the dialog from the 300 by 300 preferred size, and setSize then overrides
        // that with 420 by 280.
        setPreferredSize(new Dimension(300, 300));
        pack();
        setSize(420, 280);
    }

    /**
     * Sends one request at a time; the flag is cleared in the success or failure callback, or when
     * the file cannot be read.
     */
    class ConfirmUploadAction extends MouseAdapter {
        private TorvomexMessage message;
        private AtomicBoolean uploading = new AtomicBoolean(false);

        @Override
        public void mouseClicked(MouseEvent e) {
            // compareAndSet lets only the first click through. Further clicks return until
            // hideMessage or the read-failure path clears the flag.
            if (!uploading.compareAndSet(false, true)) {
                return;
            }
            RetrofitClient client = RetrofitClient.getInstance();
            SgfRequest sgfRequest = new SgfRequest();
            sgfRequest.setUserId(userBaseInfo.getUserId());
            // The file is read before the button is disabled, so a read failure leaves the button
            // enabled.
            sgfRequest.setSgf(getSgfContent());
            // For example, a slider value of 20 requests 20000 visits.
            sgfRequest.setMaxVisits(slider.getValue() * 1000);
            sgfRequest.setOsType(3);
            confirmUploadButton.setEnabled(false);
            message = TorvomexUtils.showMessage(0, resourceBundle.getString("center.sgf.upload.uploading"), 0);
            // The user's token is passed alongside the request. On success a confirmation is
            // shown; on failure the exception message is shown over this dialog.
            client.addSgfAnalysis(sgfRequest, userBaseInfo.getToken(), new BaseObserver<Object>() {
                @Override
                public void onNext(Object configResponse) {
                    hideMessage();
                    TorvomexUtils.showMessage(resourceBundle.getString("center.sgf.upload.uploadSuccess"));
                }

                @Override
                public void onException(Throwable e) {
                    hideMessage();
                    TorvomexUtils.showErrorMessage(thisDialog, e.getMessage());
                }
            });
        }

        /**
         * Shared cleanup for both server callbacks: it closes the progress message, clears the
         * in-flight flag and re-enables the button, so another upload can start.
         */
        private void hideMessage() {
            message.dispose();
            uploading.set(false);
            confirmUploadButton.setEnabled(true);
        }

        /**
         * IOExceptions from close are swallowed, so the finally block can call this on null or
         * already-closed streams without throwing.
         */
        private void close(Closeable closeable) {
            try {
                if (closeable != null) {
                    closeable.close();
                }
            } catch (IOException ex) {
            }
        }

        private String getSgfContent() {
            InputStreamReader reader = null;
            FileInputStream fp = null;
            FileInputStream encodingFis = null;
            try {
                // The file is opened twice. The first stream is used up by encoding detection and
                // closed, and a second, fresh stream is read as text.
                encodingFis = new FileInputStream(sgfFile);
                String encoding = EncodingDetector.detect(encodingFis);
                close(encodingFis);
                fp = new FileInputStream(sgfFile);
                // A detected WINDOWS-1252 encoding is read as GB18030
                if (encoding.equals("WINDOWS-1252")) {
                    encoding = "GB18030";
                }
                reader = new InputStreamReader(fp, encoding);
                StringBuilder sb = new StringBuilder();
                while (reader.ready()) {
                    sb.append((char) reader.read());
                }
                return sb.toString();
            } catch (IOException ex) {
                // IO failures escape as unchecked exceptions out of the click handler; the
                // uploading flag is cleared first so a later click can try again.
                uploading.set(false);
                throw new RuntimeException(ex);
            } finally {
                // encodingFis is closed again here in case detection threw before the explicit
                // close. Repeat closes of fp and reader are absorbed by close.
                close(encodingFis);
                close(fp);
                close(reader);
            }
        }
    }

    class SliderChangeListener implements ChangeListener {
        @Override
        public void stateChanged(ChangeEvent e) {
            int strength = slider.getValue();
            // The displayed strength is floored at 1, so a slider at 0 shows 1k.
            strength = strength < 1 ? 1 : strength;
            analyticalStrengthLabel.setText(resourceBundle.getString("center.sgf.upload.analyticalStrength") + ":" + strength + "k");
            // For example, strength 5 with 120 moves shows ≈600k.
            consumedQuantity.setText(resourceBundle.getString("center.sgf.upload.consumedQuantity") + ":≈" + (strength * maxMoveNumber) + "k");
        }
    }

}
