package com.example.exmpledemotest.render;

import android.app.IntentService;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.animationphotovideo.musicvideo.statusvideomaker.R;
import com.example.exmpledemotest.SelectionManager;
import com.example.exmpledemotest.audio.AudioInfo;
import com.example.exmpledemotest.listener.ExportListener;
import com.example.exmpledemotest.storage.FileStore;

import org.jcodec.codecs.h264.H264Encoder;
import org.jcodec.common.Codec;
import org.jcodec.common.MuxerTrack;
import org.jcodec.common.VideoCodecMeta;
import org.jcodec.common.VideoEncoder;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.io.SeekableByteChannel;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Packet;
import org.jcodec.common.model.Picture;
import org.jcodec.common.model.Size;
import org.jcodec.containers.mp3.MPEGAudioDemuxer;
import org.jcodec.containers.mp4.muxer.MP4Muxer;
import org.jcodec.scale.ColorUtil;
import org.jcodec.scale.Transform;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Once the frame render has finished, encodes the rendered frames, with the chosen frame drawn over
 * them, and the chosen music into an MP4 in the saved-videos folder.
 */
public class BackgroundService extends IntentService {
    /**
     * Ticks a second of the video track. 30 frames span one photo's seconds, so a frame lasts
     * seconds * 10 ticks: 30, 40 or 50 for 3, 4 or 5 seconds.
     */
    static final int TIMESCALE = 300;
    SelectionManager project;

    public BackgroundService() {
        this(BackgroundService.class.getName());
    }

    public BackgroundService(String str) {
        super(str);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.project = SelectionManager.getInstance();
    }

    @Override
    public void onHandleIntent(Intent intent) {
        // The frames are encoded only once the render has written all of them.
        while (!VideoRenderService.finished) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                return;
            }
        }
        File folder = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.folder_name_two));
        folder.mkdirs();
        // The date and time in the name: sorted names put the newest last, the saved list reversed first.
        File output = new File(folder, "Video_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".mp4");
        try {
            encode(output);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        report(100.0f, output.getAbsolutePath());
    }

    private void encode(File output) throws IOException {
        ArrayList<String> paths = this.project.videoFramePaths;
        int width = SelectionManager.videoWidth;
        int height = SelectionManager.videoHeight;
        int frameTicks = Math.round(this.project.getInterval() * 10);
        Bitmap overlay = this.project.getSelectedFrame() != -1 ? BitmapFactory.decodeFile(FileStore.OUTPUT_PATH) : null;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        int[] pixels = new int[width * height];
        SeekableByteChannel channel = NIOUtils.writableChannel(output);
        try {
            MP4Muxer muxer = MP4Muxer.createMP4MuxerToChannel(channel);
            VideoTrack video = new VideoTrack(muxer, width, height, frameTicks);
            for (int i = 0; i < paths.size(); i++) {
                Bitmap image = BitmapFactory.decodeFile(paths.get(i));
                canvas.drawBitmap(image, 0.0f, 0.0f, null);
                image.recycle();
                if (overlay != null) {
                    canvas.drawBitmap(overlay, 0.0f, 0.0f, null);
                }
                bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
                video.addFrame(pixels);
                report((i + 1) * 100.0f / paths.size(), null);
            }
            AudioInfo audio = this.project.getAudio();
            if (audio != null && new File(audio.path).exists()) {
                addAudio(muxer, new File(audio.path), paths.size() * frameTicks / (double) TIMESCALE);
            }
            muxer.finish();
        } finally {
            channel.close();
        }
    }

    /** Tells the export listener on the main thread: the progress, or with a path the saved file. */
    private void report(final float progress, final String path) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ExportListener listener = BackgroundService.this.project.getExportListener();
                if (listener == null) {
                    return;
                }
                if (path == null) {
                    listener.onRenderProgress(progress);
                } else {
                    listener.onExportComplete(path);
                }
            }
        });
    }

    /**
     * Adds the MP3's frames that start before the video ends, from the MP3's start again each time
     * it ends, as the preview loops it: the sound lasts as long as the video and stops with it.
     */
    static void addAudio(MP4Muxer muxer, File mp3, double seconds) throws IOException {
        SeekableByteChannel in = NIOUtils.readableChannel(mp3);
        try {
            MPEGAudioDemuxer demuxer = new MPEGAudioDemuxer(in);
            MuxerTrack track = muxer.addAudioTrack(demuxer.getMeta().getCodec(), demuxer.getMeta().getAudioCodecMeta());
            long start = 0;
            long end = 0;
            while (true) {
                Packet packet = demuxer.nextFrame();
                if (packet == null && end > start) {
                    start = end;
                    in.setPosition(0);
                    demuxer = new MPEGAudioDemuxer(in);
                    continue;
                }
                if (packet == null) {
                    return;
                }
                packet.setPts(start + packet.getPts());
                if (packet.getPtsD() >= seconds) {
                    return;
                }
                track.addFrame(packet);
                end = packet.getPts() + packet.getDuration();
            }
        } finally {
            in.close();
        }
    }

    /** The H.264 track: ARGB pixels in, each frame lasting frameTicks of TIMESCALE. */
    static class VideoTrack {
        final MuxerTrack track;
        final H264Encoder encoder = H264Encoder.createH264Encoder();
        final Transform transform = ColorUtil.getTransform(ColorSpace.RGB, ColorSpace.YUV420J);
        final Picture rgb;
        final Picture yuv;
        final ByteBuffer buffer;
        final int frameTicks;
        int frameNo;

        VideoTrack(MP4Muxer muxer, int width, int height, int frameTicks) {
            this.track = muxer.addVideoTrack(Codec.H264, VideoCodecMeta.createSimpleVideoCodecMeta(new Size(width, height), ColorSpace.YUV420J));
            this.rgb = Picture.create(width, height, ColorSpace.RGB);
            this.yuv = Picture.create(width, height, ColorSpace.YUV420J);
            this.buffer = ByteBuffer.allocate(this.encoder.estimateBufferSize(this.yuv));
            this.frameTicks = frameTicks;
        }

        void addFrame(int[] argb) throws IOException {
            // JCodec keeps 8-bit samples less 128.
            byte[] data = this.rgb.getPlaneData(0);
            for (int i = 0, j = 0; i < argb.length; i++) {
                data[j++] = (byte) (((argb[i] >> 16) & 0xff) - 128);
                data[j++] = (byte) (((argb[i] >> 8) & 0xff) - 128);
                data[j++] = (byte) ((argb[i] & 0xff) - 128);
            }
            this.transform.transform(this.rgb, this.yuv);
            // The muxer copies the frame out of the buffer, so one buffer serves every frame.
            VideoEncoder.EncodedFrame frame = this.encoder.encodeFrame(this.yuv, this.buffer);
            this.track.addFrame(Packet.createPacket(frame.getData(), (long) this.frameNo * this.frameTicks, TIMESCALE, this.frameTicks, this.frameNo,
                    frame.isKeyFrame() ? Packet.FrameType.KEY : Packet.FrameType.INTER, null));
            this.frameNo++;
        }
    }
}
