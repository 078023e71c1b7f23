/*
 * Shows one player's name beside an avatar: white on the left with the avatar first, black on the
 * right with the name first. The avatar is fetched asynchronously by player name. On arrival it is
 * scaled to 50×50 and marked with a dot in the player's stone colour, and an error falls back to
 * the bundled logo with the same marking.
 */
package com.torvomex.gui.sgf;

import com.torvomex.gui.component.JRatioGridPanel;
import com.torvomex.http.BaseObserver;
import com.torvomex.http.RetrofitClient;

import featurecat.lizzie.gui.JFontLabel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

import okhttp3.ResponseBody;

/**
 * 对弈者信息
 */
public class PersonInfoPanel extends JRatioGridPanel {

  private JFontLabel avatar;
  /**
   * Avatar side length in pixels. The dot coordinates in getFitImage assume 50: a 15-pixel dot
   * starting at 35 ends at the edge.
   */
  private int IMAGE_W_H = 50;

  private boolean isWhite;

  public PersonInfoPanel(PersonInfoModel personInfo) {
    this.isWhite = personInfo.isWhite();

    this.avatar = new JFontLabel("avatar");
    Dimension size = new Dimension(IMAGE_W_H, IMAGE_W_H);
    this.avatar.setSize(size);
    this.avatar.setPreferredSize(size);
    // The request starts before the labels are added; until it answers, the label shows its
    // placeholder text.
    this.setAvatar(personInfo.getName());


    //判断显示在左边还是显示在右边
    int layout = FlowLayout.RIGHT;
    JFontLabel name = new JFontLabel(personInfo.getName());
    if (personInfo.isWhite()) {
      layout = FlowLayout.LEFT;
      add(this.avatar);
      add(name);
    } else {
      add(name);
      add(this.avatar);
    }


    // Height equals the avatar size; FlowLayout keeps no per-component state, so setting it after
    // the adds is enough.
    this.setSize(1, IMAGE_W_H);
    this.setLayout(new FlowLayout(layout, 5, 0));
  }

  private void setAvatar(String name) {
    RetrofitClient retrofitClient = RetrofitClient.getInstance();
    retrofitClient.getAvatar(name, new BaseObserver<ResponseBody>() {
      @Override
      public void onNext(ResponseBody body) {
        try (InputStream stream = body.byteStream()) {
          // ImageIO.read returns null for data it cannot decode; that falls back like a failure.
          Image image = ImageIO.read(stream);
          if (image == null) {
            throw new IOException("undecodable avatar");
          }
          image = getFitImage(image);
          ImageIcon imageIcon = new ImageIcon(image);
          avatar.setIcon(imageIcon);
          avatar.revalidate();
          avatar.repaint();
        } catch (IOException e) {
          // Hands the read or decode failure to the observer's error handling, which leads to the
          // logo fallback.
          onError(e);
        }
      }

      private Image getFitImage(Image image) {
        image = image.getScaledInstance(IMAGE_W_H, IMAGE_W_H, Image.SCALE_SMOOTH);
        // TYPE_INT_RGB has no alpha, so transparent parts of the source end up black.
        BufferedImage bufImg = new BufferedImage(IMAGE_W_H, IMAGE_W_H, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = bufImg.createGraphics();
        //将缩放后的头像画到画布上
        g.drawImage(image, 0, 0, null);
        // The hint is set after the avatar is drawn, so only the dot is antialiased.
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        //在角落画出表示执子颜色的圆点
        if (isWhite) {
          g.setColor(Color.WHITE);
          // White dot in the bottom-right corner, covering 35 to 50 on both axes.
          g.fillArc(35, 35, 15, 15, 0, 360);

        } else {
          g.setColor(Color.BLACK);
          // Black dot in the bottom-left corner, covering 0 to 15 across and 35 to 50 down.
          g.fillArc(0, 35, 15, 15, 0, 360);
        }
        return bufImg;

      }


      @Override
      public void onException(Throwable e) {
        // Bundled logo used in place of the avatar, scaled and marked the same way.
        try (InputStream stream = PersonInfoPanel.class.getResourceAsStream("/assets/logo.png")) {
          Image image = ImageIO.read(stream);

          image = getFitImage(image);
          avatar.setIcon(new ImageIcon(image));
          avatar.revalidate();
          avatar.repaint();
        } catch (IOException ioException) {
          ioException.printStackTrace();
        }
      }
    });
  }


  /**
   * Joins the host and token with one slash between them; returns null when the result is not a
   * valid URL.
   */
  private URL getAvatarUrl(String token) {
    String host = "https://api.service.example";
    if (!host.endsWith("/")) {
      host = host + "/";
    }
    URL url = null;
    try {
      url = new URL(host + token);
      System.out.println(host + token);
    } catch (MalformedURLException e) {
      e.printStackTrace();
    }
    return url;
  }
}
