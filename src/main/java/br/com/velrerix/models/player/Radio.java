package br.com.velrerix.models.player;

/**
 * A radio the player can play: its stream address is the resource.
 */
public interface Radio {
    String getTitle();

    String getImage();

    String getResource();

    String getToken();
}
