/*
 * Holds one track's stream address and the title its list row shows.
 */
package com.galrarex.appmusic2018;

public class Song {
    public String Path,Titles;

    public Song(String path,String title){
        Path= path;
        Titles=title;
    }
}
