/*
 * Background loop that moves queued PCM chunks from an AudioPlayer into its AudioTrack until the
 * player's running flag is cleared. Under bufferLock it blocks after three consecutive empty
 * checks. Once at least three chunks are queued, it copies them into the shared buffer up to
 * writeLimit. The AudioTrack write then happens outside the lock, so write can keep queuing
 * meanwhile.
 */
package unnamed;

class AudioWriteThread extends Thread{
    final AudioPlayer player;
    AudioWriteThread(AudioPlayer player){
        super();
        this.player = player;
    }
    @Override
    public void run() {
        int len = 0;
        boolean needWrite = false;
        while(player.running) {
            synchronized (player.bufferLock) {
                int size = player.queue.size();
                //多次没有数据则等待数据
                if (size == 0) {
                    player.waitCount++;
                    if (player.waitCount >= 3) {
                        try {
                            player.bufferLock.wait();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        player.waitCount = 0;
                    }
                }
                if (size >= 3) {
                    while (len < player.writeLimit) {
                        if (!player.queue.isEmpty()) {
                            byte[] b = (byte[]) player.queue.poll();
                            System.arraycopy(b, 0, player.buffer, len, b.length); //将数据放入缓存

                            len += b.length;
                        } else {
                            break;
                        }
                    }
                    // With more than 20 chunks queued at entry, whatever remains after filling the
                    // buffer is dropped, giving up that audio to stay close to live data.
                    if(size>20) {

                        player.queue.clear();

                    }
                    needWrite = true;
                }
            }
            //数据足够则发送到声卡
            if (needWrite) {
                player.audioTrack.write(player.buffer, 0, len);
                len = 0;
                needWrite = false;
            }
        }
    }
}
