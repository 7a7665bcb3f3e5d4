/*
 * Streams a fixed list of remote MP3 tracks through one shared MediaPlayer, with a track list,
 * play/pause, next and back buttons, a seek bar and a time label. onCreate creates the player,
 * wires every control, fills fullsongpath in order, attaches the list adapter and starts a
 * background thread that pushes the playback position to the seek bar once a second. Next, Back
 * and list taps load a track by its index into mp with prepareAsync and start it once it is
 * prepared. Seek bar changes feed update(), which formats the time label. Starting playback, Next,
 * Back and list taps each also request an interstitial ad and show it once it loads.
 */
package com.galrarex.appmusic2018;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.util.ArrayList;

public class MainActivity3 extends AppCompatActivity {
    /**
     * fprogress1 keeps the latest seek bar progress in milliseconds until the touch is released;
     * currentSongIndex is the position in fullsongpath that Next and Back step from and wrap
     * around.
     */
    private int fprogress1, currentSongIndex = 0;
    /**
     * mp is static, so every instance of this activity shares one player. onCreate and the list
     * click handler release and replace it, while playSong reuses it through reset().
     */
    private static MediaPlayer mp;
    private SeekBar  seekBar1;
    private ImageButton Play,Next,Buck;
    private TextView Tv_time1;
    /**
     * Every ad request replaces this field, and each listener reads the field when it fires rather
     * than the ad it was attached to.
     */
    private InterstitialAd interstitial;
    InterstitialAd mInterstitialAd;
    /**
     * Tracks in playback order; a row position in the list view, currentSongIndex and the playSong
     * argument all index into this list.
     */
    ArrayList<Song> fullsongpath = new ArrayList<>();
    /**
     * These three pieces are joined and compared with the running package name at the start of
     * onCreate.
     */
    String packagePrefix = "com.bahawiz";
    String packageMiddle = "ehir.appm";
    String packageSuffix = "usic2018";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main3);

        // Deliberately crash when running under a different package name
        if (getPackageName().compareTo(packagePrefix+packageMiddle+packageSuffix) != 0) {
            String error = null;
            error.getBytes();
        }


        seekBar1 = this.findViewById(R.id.seekBar);

        Play = this.findViewById(R.id.play);
        Next = this.findViewById(R.id.next);
        Buck = this.findViewById(R.id.buck);
        Tv_time1 = this.findViewById(R.id.time);

        // The player starts with no data source. A track is only loaded once the list, Next or
        // Back is used. A player left by an earlier instance is released first.
        if (mp != null) {
            mp.release();
        }
        mp = new MediaPlayer();

        AdView adView = findViewById(R.id.adssveiw);
        // The banner is requested once per onCreate, while the interstitials below are requested
        // again on each user action.
        AdRequest aRequest = new AdRequest.Builder().setRequestAgent("android_studio:ad_template").build();
        adView.loadAd(aRequest);

        // Toggles between pause and start and swaps the button icon to match; only the start
        // branch requests an interstitial.
        Play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mp.isPlaying()) {
                    if (mp != null) {
                        mp.pause();
                        Play.setImageResource(R.drawable.btn_play);
                    }
                } else {
                    if (mp != null) {
                        mp.start();
                        Play.setImageResource(R.drawable.btn_pause);
                        // A fresh interstitial is built on each start and is shown as soon as it
                        // loads, on top of the screen while the track keeps playing.
                        interstitial = new InterstitialAd(getApplicationContext());
                        interstitial.setAdUnitId(getString(R.string.adssveiw2));
                        AdRequest adRequest = new AdRequest.Builder().build();
                        interstitial.loadAd(adRequest);
                        interstitial.setAdListener(new AdListener() {
                            @Override
                            public void onAdLoaded() {
                                if (interstitial.isLoaded()) {
                                    interstitial.show();
                                }
                            }
                        });
                    }
                }
            }
        });

        // Steps to the next index and wraps from the last track to 0; with the 26 tracks listed
        // below, index 25 goes to 0. The index changes as soon as playSong returns, before the
        // stream is prepared.
        Next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(currentSongIndex < (fullsongpath.size() - 1)){
                    playSong(currentSongIndex + 1);
                    currentSongIndex = currentSongIndex + 1;
                }else{
                    playSong(0);
                    currentSongIndex = 0;
                }
                // Same ad sequence as the Play button, run on every Next press whether or not the
                // track loads.
                interstitial = new InterstitialAd(getApplicationContext());
                interstitial.setAdUnitId(getString(R.string.adssveiw2));
                AdRequest adRequest = new AdRequest.Builder().build();
                interstitial.loadAd(adRequest);
                interstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        if (interstitial.isLoaded()) {
                            interstitial.show();
                        }
                    }
                });
            }
        });
        // Steps to the previous index and wraps from 0 to the last track (25 with the 26 listed).
        // As with Next, the index is set before the stream is ready.
        Buck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(currentSongIndex > 0){
                    playSong(currentSongIndex - 1);
                    currentSongIndex = currentSongIndex - 1;
                }else{
                    playSong(fullsongpath.size() - 1);
                    currentSongIndex = fullsongpath.size() - 1;
                }
                interstitial = new InterstitialAd(getApplicationContext());
                interstitial.setAdUnitId(getString(R.string.adssveiw2));
                AdRequest adRequest = new AdRequest.Builder().build();
                interstitial.loadAd(adRequest);
                interstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        if (interstitial.isLoaded()) {
                            interstitial.show();
                        }
                    }
                });
            }
        });

        // Each Song pairs the stream address given to setDataSource with the title shown in its
        // row; the order of these calls fixes each track's index.
        fullsongpath.add(new Song("http://www.maghreb.space/62234/c6d663be8e65bbcdba0b35d313c2b4c7/___www_maghrebspace_net__11122017091811598Zouhair%20bahaoui.mp3",
                "00.muchas gracias 2017"));
        fullsongpath.add(new Song("http://hibamp3.co/music/mp3/Music%20Rai%20Maroc/Zouhair-Bahaoui-2017-Album/01.Hasta%20Luego%20ft%20TiiwTiiw%20%20CHK.mp3",
                "01.Hasta-Luego"));
        fullsongpath.add(new Song("http://hibamp3.co/music/mp3/Music%20Rai%20Maroc/Zouhair-Bahaoui-2017-Album/3lach%20la.mp3",
                "02.3lach-la"));

        fullsongpath.add(new Song("http://hibamp3.co/music/mp3/Music%20Rai%20Maroc/Zouhair-Bahaoui-2017-Album/3tini%20forssa.mp3",
                "03.3tini-forssa"));
        fullsongpath.add(new Song("http://hibamp3.co/music/mp3/Music%20Rai%20Maroc/Zouhair-Bahaoui-2017-Album/Tsala%20Liya%20Solde.mp3",
                "04.Tsala-Liya-Solde"));
        fullsongpath.add(new Song("http://hibamp3.co/music/mp3/Music%20Rai%20Maroc/Zouhair-Bahaoui-2017-Album/Wana%20Wana%20hobi%20lawal.mp3",
                "05.Wana-Wana-hobi.lawal"));

        fullsongpath.add(new Song("http://hibamp3.co/music/mp3/Music%20Rai%20Maroc/Zouhair-Bahaoui-2017-Album/Zouhair%20Bahaoui%20-%20Matebkich%20-%20Madanit%20Netfar9o.mp3",
                "06.Matebkich-Madanit.Netfar9o"));
        fullsongpath.add(new Song("http://hibamp3.co/music/mp3/Music%20Rai%20Maroc/Zouhair-Bahaoui-2017-Album/tfakerni%20ba%20lkhire.mp3",
                "07.tfakerni-balkhire"));
        fullsongpath.add(new Song("http://hibamp3.co/music/mp3/Music%20Rai%20Maroc/Zouhair-Bahaoui-2017-Album/wahdi%20fa%20dlaam.mp3",
                "08.wahdi-fadlaam"));
        fullsongpath.add(new Song("http://www.newzik.net/music3/zikzik33/Music%20Marocain/Zouhair%20Bahaoui%202017%20-%20Ghamza/Zouhair%20Bahaoui%202017%20-%20Ghamza.mp3",
                "09.Ghamza"));
        fullsongpath.add(new Song("http://hibamp3.co/mp3-down.php?file=music/mp3/Music%20Rai%20Maroc/Zouhair-Bahaoui-2017/bghit%20we%20mahasit.mp3",
                "10.bghit-we.mahasit"));

        fullsongpath.add(new Song("http://hibamp3.co/music/mp3/Music%20Rai%20Maroc/Zouhair-Bahaoui-2017-Album/ga3%20makounat.mp3",
                "11.ga3-makounat"));
        fullsongpath.add(new Song("http://hibamp3.co/music/mp3/Music%20Rai%20Maroc/Zouhair-Bahaoui-2017-Album/hyati%20man%20don%C3%A9k.mp3",
                "12.hyati-man.donk"));
        fullsongpath.add(new Song("http://hibamp3.co/music/mp3/Music%20Rai%20Maroc/Zouhair-Bahaoui-2017-Album/kalm%C3%A9t%20laayoun.mp3",
                "13.kalmt.laayoun"));
        fullsongpath.add(new Song("http://hibamp3.co/music/mp3/Music%20Rai%20Maroc/Zouhair-Bahaoui-2017-Album/lwalida.mp3",
                "14.lwalida"));
        fullsongpath.add(new Song("http://hibamp3.co/music/mp3/Music%20Rai%20Maroc/Zouhair-Bahaoui-2017-Album/ma3raftiniche.mp3",
                "15.ma3raftiniche"));
        fullsongpath.add(new Song("http://hibamp3.co/music/mp3/Music%20Rai%20Maroc/Zouhair-Bahaoui-2017-Album/mchioti%C3%A9.mp3",
                "16.mchioti"));
        fullsongpath.add(new Song("http://hibamp3.co/music/mp3/Music%20Rai%20Maroc/Zouhair-Bahaoui-2017-Album/awal%20nadra%20lik.mp3",
                "17.awal-nadra-lik"));

        fullsongpath.add(new Song("http://hibamp3.co/music/mp3/Music%20Rai%20Maroc/Zouhair-Bahaoui-2017-Album/ba3di%20ba3di.mp3",
                "18.ba3di-ba3di"));
        fullsongpath.add(new Song("http://hibamp3.co/music/mp3/Music%20Rai%20Maroc/Zouhair-Bahaoui-2017-Album/baad%20le%20ghiba.mp3",
                "19.baad-leghiba"));
        fullsongpath.add(new Song("http://hibamp3.co/music/mp3/Music%20Rai%20Maroc/Zouhair-Bahaoui-2017-Album/bghit%20we%20mahasit.mp3",
                "20.bghit-we.mahasit"));

        fullsongpath.add(new Song("http://www.nozika.com/music/Music%20Marocain/Zouhair%20Bahaoui%202016/01.%20Zouhair%20bahaoui%20-%20Kelma.mp3",
                "21.Kelma"));
        fullsongpath.add(new Song("http://www.nozika.com/music/Music%20Marocain/Zouhair%20Bahaoui%202016/06.%20Zouhair%20bahaoui%20-%20Mchiti%20Tawelti%20Lghyab.mp3",
                "22.Mchiti-Tawelti-Lghyab"));
        fullsongpath.add(new Song("http://www.nozika.com/music/Music%20Marocain/Zouhair%20Bahaoui%202016/03.%20Zouhair%20Bahaoui%20-%20Tfekarni%20Belkhir.mp3",
                "23.Tfekarni-Belkhir"));
        fullsongpath.add(new Song("http://www.nozika.com/music/Music%20Marocain/Zouhair%20Bahaoui%202016/07.%20Zouhair%20bahaoui%20-%20Men%20Ba3d%20Lghiba%20Ft%20Nizar%20Nejarri.mp3",
                "24.Men.Ba3d-Lghiba"));
        fullsongpath.add(new Song("http://hibamp3.co/music/mp3/Music%20Rai%20Maroc/Zouhair-Bahaoui-2017-Album/02.3tak%20Rabi%20Blassa%20Fi%20Galbi%20-%20Ndirek%20Amour.mp3",
                "25.Ndirek-Amour"));

        // The adapter reads fullsongpath directly, so the list is complete before it is attached,
        // and each row position equals its track index.
        ListView lv1 = this.findViewById(R.id.listView);
        lv1.setAdapter(new MyCustomAdapter1());
        lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {
                try {
                    // The old player is released and a new one is assigned. The seek bar thread
                    // reads mp each second, so it follows the new instance.
                    mp.release();
                    mp = new MediaPlayer();
                    mp.setDataSource(fullsongpath.get(position).Path);
                    // prepareAsync() buffers the stream off the main thread; the track starts once
                    // it is ready to play.
                    mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mediaPlayer) {
                            mp.start();
                            // Unlike Next/Back, the index changes only once the stream is ready, so
                            // a track that fails to load leaves it as it was.
                            currentSongIndex = position;

                            // The maximum is the duration in milliseconds, the same unit as
                            // getCurrentPosition and seekTo, so seek bar progress is a playback
                            // position.
                            seekBar1.setMax(mp.getDuration());
                        }
                    });
                    mp.prepareAsync();
                    interstitial = new InterstitialAd(getApplicationContext());
                    interstitial.setAdUnitId(getString(R.string.adssveiw2));
                    AdRequest adRequest = new AdRequest.Builder().build();
                    interstitial.loadAd(adRequest);
                    interstitial.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            if (interstitial.isLoaded()) {
                                interstitial.show();
                            }
                        }
                    });
                } catch (Exception e) {
                    // Any failure in release, setDataSource or prepareAsync is only logged; the ad
                    // request after it in the try block is then skipped and currentSongIndex keeps
                    // its value.
                    e.printStackTrace();
                }
            }
        });

        // onProgressChanged fires both for user drags and for the thread's setProgress calls, so
        // the time label follows playback as well as dragging.
        seekBar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                fprogress1 = progress;
                update(fprogress1);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeking happens only when the touch is released, so a drag previews the time in
                // the label without moving the audio until the finger lifts.
                mp.seekTo(fprogress1);
            }
        });

        // One thread is started per onCreate; mythread1 describes when it stops.
        new mythread1().start();

    }
    /**
     * Splits milliseconds into hours, minutes and seconds by integer division and remainder:
     * 3,725,000 ms gives 1 h, 2 min and 5 s and shows "1:2:05". Hours appear only when non-zero,
     * minutes are not zero-padded, and seconds always have two digits.
     */
    public void update(int milliseconds) {
        String time = "";
        int hours = (milliseconds) / (1000 * 60 * 60);
        int minutes = ((milliseconds) % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (((milliseconds) % (1000 * 60 * 60)) % (1000 * 60)) / 1000;

        if (hours > 0) {
            time = hours + ":";
        }
        String secondString;
        if (seconds < 10) {
            secondString = "0" + seconds;
        } else {
            secondString = "" + seconds;
        }

        Tv_time1.setText(time + minutes + ":" + secondString);

    }

    /**
     * Counts down from the seek bar's current progress in one-second ticks and writes the
     * remaining time to the label through update(); each call starts its own independent timer.
     */
    public void timeControl(View view) {
        new CountDownTimer(seekBar1.getProgress(), 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                update((int) millisUntilFinished);
            }

            @Override
            public void onFinish() {
            }
        }.start();
    }


    /**
     * Reuses the shared player: it returns it to idle, sets the track's address, and buffers with
     * prepareAsync, and the prepared listener then starts playback, sets the seek bar range and
     * shows the pause icon. It does not change currentSongIndex, which is left to the callers.
     * songIndex must lie within fullsongpath, because an out-of-range index is not among the
     * exceptions caught here.
     */
    public void playSong(int songIndex){

        try {
            // setDataSource is allowed only in MediaPlayer's idle state, and reset() brings the
            // player back to idle from any state it was left in.
            mp.reset();
            mp.setDataSource(fullsongpath.get(songIndex).Path);
            // prepareAsync() buffers the stream off the main thread; the track starts once it is
            // ready to play.
            mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mp.start();

                    seekBar1.setMax(mp.getDuration());
                    Play.setImageResource(R.drawable.btn_pause);
                }
            });
            mp.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * Back pauses playback and finishes the activity; the static player is not released here, so
     * the next onCreate releases it before creating a new one.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ((mp.isPlaying()) && mp != null) {
                mp.pause();
            }
            finish();

        }
        return super.onKeyDown(keyCode, event);

    }

    /**
     * Each row is inflated fresh without reusing convertView and shows only the track title; item
     * ids are simply the positions.
     */
    private class MyCustomAdapter1 extends BaseAdapter {

        @Override
        public int getCount() {
            return fullsongpath.size();
        }

        @Override
        public String getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            View myView = getLayoutInflater().inflate(R.layout.row, null);
            Song s1 = fullsongpath.get(position);
            final TextView tv1 = myView.findViewById(R.id.textView);
            tv1.setText(s1.Titles);
            return myView;
        }
    }

    // Moves the seek bar along with playback once a second
    class mythread1 extends Thread {

        /**
         * Runs off the main thread and only reads mp; view changes are posted, because views may
         * be touched only on the UI thread.
         */
        @Override
        public void run() {
            // The loop ends once this activity is destroyed, so a recreated screen runs only its
            // own thread.
            while (mp != null && !isDestroyed()) {
                try {
                    sleep(1000);
                } catch (Exception e) {
                }
                seekBar1.post(new Runnable() {
                    @Override
                    public void run() {
                        // setProgress also triggers onProgressChanged, which refreshes the time
                        // label on each tick.
                        seekBar1.setProgress(mp.getCurrentPosition());
                    }
                });
            }
        }
    }

}
