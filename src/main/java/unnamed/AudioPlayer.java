/*
 * Plays streamed 16-bit mono PCM through an AudioTrack. The write method queues incoming byte
 * chunks under bufferLock, and an AudioWriteThread started by the constructor gathers them into a
 * shared buffer and writes that buffer to the track. The queue, buffer, writeLimit, waitCount and
 * running flag are shared with that thread and guarded by bufferLock, whose notify wakes the
 * writer. The constructor calls init with zeros, which fall back to 8000 Hz; later init calls do
 * nothing until destroy clears the initialized flag. Both stop and destroy empty the queue before
 * halting the track.
 */
package unnamed;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

import java.util.LinkedList;

public class AudioPlayer {

    private static final String logTag = AudioPlayer.class.getSimpleName();
    AudioTrack audioTrack = null;
    int mode = 0;
    private boolean initialized = false; //是否初始化完毕
    boolean running = true; //线程是否继续运行
    byte[]  buffer;
    /**
     * Fill threshold for the writer: it stops draining the queue once its byte count reaches this
     * value, which leaves chunkSize bytes of room for the last chunk copied.
     */
    int writeLimit;
    /**
     * Counts consecutive empty checks by the writer. At 3 the writer waits, and write only
     * notifies from that point on.
     */
    int waitCount;
    byte[] bufferLock = new byte[0];
    LinkedList queue = new LinkedList();
    //每次写入AudioTrack的数据上限为缓冲区大小减去该值
    private int chunkSize = 2880;
    private int bufferSize;

    public AudioPlayer() {
        init(0,0,0);
        Log.v(logTag, "audio init");

        //启动写线程
        new AudioWriteThread(this).start();
    }

    private void pause() {
        if (audioTrack != null) {
            if (audioTrack.getPlayState() != AudioTrack.PLAYSTATE_PAUSED) {
                audioTrack.pause();
                audioTrack.flush();
            }
        }
    }

    private void play() {
      if (audioTrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING)
          audioTrack.play();
    }

    public void destroy() {
        if (audioTrack != null) {
            try {
                // Cleared before notifying, so the writer leaves its loop once it wakes. The track
                // is stopped and then released.
                running = false;
                synchronized (bufferLock) {
                    queue.clear();
                    bufferLock.notify();//通知不在工作状态的写线程继续运行
                }
                initialized = false;
                audioTrack.stop();//完全停止播放
                audioTrack.release();
            } catch (Exception e) {
            }
        }
    }

    public void init(int sampleRateInHz, int channel, int audioFormat) {

        // Any zero or -1 parameter falls back to 8000 Hz. The channel and format arguments are not
        // used below, so the track is always mono 16-bit.
        if (sampleRateInHz == 0 || audioFormat == 0 || audioFormat == -1 || sampleRateInHz == -1 || channel == -1) {
            Log.v(logTag, "AudioTrack param is error");
            sampleRateInHz=8000;
        }

        if (!initialized)
        {
            // Four times the platform minimum; the same size backs both the AudioTrack and the
            // writer's staging buffer. If the minimum were 1280 bytes, bufferSize is 5120 and
            // writeLimit is 5120 - 2880 = 2240.
            bufferSize = AudioTrack.getMinBufferSize(sampleRateInHz, AudioFormat.CHANNEL_OUT_MONO,AudioFormat.ENCODING_PCM_16BIT)<<2;
            buffer = new byte[bufferSize];
            writeLimit = bufferSize - chunkSize;
            audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRateInHz, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
            initialized = true;
        } else {
            Log.v(logTag, "audioTrack is inited");
        }
    }

    public boolean isAudioPlayerInit() {
        return initialized;
    }


    public void stop() {
        if (audioTrack != null) {
            if (audioTrack.getPlayState() != AudioTrack.PLAYSTATE_STOPPED) {
                synchronized(bufferLock){
                    queue.clear();
                }

                audioTrack.pause();
                audioTrack.flush();
                audioTrack.stop();

            }
        }
    }

    public void write(byte[] data) {
        if (audioTrack != null) {
               play();//如果停止了复播
            synchronized(bufferLock){
                queue.add(data);
                // The writer only blocks after three empty checks, so a notify is needed only from
                // then on. Before that it keeps polling and finds the new chunk by itself.
                if(waitCount >=3) {
                    bufferLock.notify();//唤醒写线程
                }
            }

        }
    }
}
