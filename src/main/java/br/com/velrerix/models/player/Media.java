package br.com.velrerix.models.player;

/**
 * Something the media player plays: its address, its title and the token sent to fetch it.
 */
public interface Media {
    String getResource();

    String getTitle();

    String getToken();
}
