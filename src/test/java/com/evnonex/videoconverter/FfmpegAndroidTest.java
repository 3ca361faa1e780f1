/*
 * Runs the FfmpegAndroid operations on small media made in a temporary folder, then checks each
 * result with ffprobe. The ffprobe binary has to be on the PATH of the test machine. install()
 * sets up ffmpeg before every test. The helpers at the end resolve names in the folder and parse
 * ffprobe's key=value output into stream types, duration, width, height and format.
 */
package com.evnonex.videoconverter;

import static com.evnonex.videoconverter.TestSupport.ffmpeg;
import static com.evnonex.videoconverter.TestSupport.video;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.example.androidffmpeg.FfmpegAndroid;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class FfmpegAndroidTest {

    /**
     * A fresh folder for each test, removed afterwards, so output names can repeat from test to
     * test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Context context;
    private FfmpegAndroid ffmpegAndroid;

    @Before
    public void install() {
        context = RuntimeEnvironment.getApplication();
        ffmpegAndroid = new FfmpegAndroid();
        ffmpegAndroid.installFfmpeg(context);
    }

    /** Each family of public operations runs the installed ffmpeg and leaves its output. */
    @Test
    public void eachOperationFamilyLeavesItsOutput() throws Exception {
        // A 3 s input; "-g 15" is ffmpeg's keyframe interval, one keyframe every 15 frames.
        String in = video(file("in.mp4"), 3, "-g", "15").getPath();
        String logo = ffmpeg(file("logo.png"), "-f", "lavfi", "-i", "color=red:size=32x32", "-frames:v", "1").getPath();
        ffmpegAndroid.videoConverter(context, in, path("converted.mkv"));
        assertStreams("converted.mkv", "video,audio", 3);
        ffmpegAndroid.compressVideo(context, in, 1, path("compressed.mp4"));
        assertStreams("compressed.mp4", "video,audio", 1);
        // A cut from 1 to 2 s should leave 1 s of video and audio.
        ffmpegAndroid.trimVideo(context, in, 1, 2, path("trimmed.mp4"));
        assertStreams("trimmed.mp4", "video,audio", 1);
        ffmpegAndroid.audioFromVideo(context, in, path("audio.mp3"));
        assertStreams("audio.mp3", "audio", 3);
        ffmpegAndroid.audio_conversion(context, path("audio.mp3"), path("audio.wav"));
        assertStreams("audio.wav", "audio", 3);
        ffmpegAndroid.audioMixing(context, path("audio.mp3"), path("audio.wav"), path("mixed.mp3"));
        assertStreams("mixed.mp3", "audio", 3);
        ffmpegAndroid.concateAudio(context, path("audio.mp3"), path("audio.mp3"), path("joined.mp3"));
        // Joining the 3 s mp3 to itself should give 6 s.
        assertStreams("joined.mp3", "audio", 6);
        ffmpegAndroid.muxAudioVideo(context, path("audio.mp3"), in, path("muxed.mp4"));
        assertStreams("muxed.mp4", "video,audio", 3);
        ffmpegAndroid.videoToImages(context, in, path("frame%03d.png"));
        // The frame pattern numbers frames from 001, so a frame030.png means at least 30 frames
        // were written.
        assertTrue(file("frame030.png").isFile());
        ffmpegAndroid.imagesToVideo(context, path("frame%03d.png"), path("frames.mp4"));
        assertStreams("frames.mp4", "video", 3);
        ffmpegAndroid.scalingVideo(context, in, 352, path("scaled.mp4"));
        // Scaling keeps the aspect ratio. The input is 176x144, the size the transpose result
        // below swaps, so a width of 352 gives a height of 288.
        assertTrue(probe("scaled.mp4").contains("width=352\nheight=288"));
        ffmpegAndroid.transposeVideo(context, in, path("turned.mp4"));
        assertTrue(probe("turned.mp4").contains("width=144\nheight=176"));
        ffmpegAndroid.watermark(context, in, logo, path("marked.mp4"));
        assertStreams("marked.mp4", "video,audio", 3);
        ffmpegAndroid.transition1(context, in, in, path("transition.mp4"), "left");
        assertStreams("transition.mp4", "video", 3);
        ffmpegAndroid.volumeEditing(context, in, path("quieter.mp4"), "0.5", 0, 1);
        assertStreams("quieter.mp4", "video,audio", 1);
    }

    /** convert3gpToMp4 and videoConverter's avi branch both take a 3gp input. */
    @Test
    public void threeGpConvertsToMp4AndToAvi() throws Exception {
        // A 3gp made with the h263 video codec and mono 8 kHz aac audio.
        String in = video(file("in.3gp"), 2, "-c:v", "h263", "-c:a", "aac", "-ac", "1", "-ar", "8000").getPath();
        ffmpegAndroid.convert3gpToMp4(context, in, path("from3gp.mp4"));
        assertStreams("from3gp.mp4", "video,audio", 2);
        ffmpegAndroid.videoConverter(context, in, path("from3gp.avi"));
        assertTrue(probe("from3gp.avi").contains("format_name=avi"));
        assertStreams("from3gp.avi", "video,audio", 2);
    }

    /** concateVideo1 joins each listed clip once: two 4 s clips give 8 s. */
    @Test
    public void concatenatedListLastsTheSumOfItsClips() throws Exception {
        String first = video(file("first.ts"), 4).getPath();
        String second = video(file("second.ts"), 4).getPath();
        ffmpegAndroid.concateVideo1(context, Arrays.asList(first, second), path("joined.ts"));
        // Two 4 s clips joined once each should last 4 + 4 = 8 s.
        assertStreams("joined.ts", "video,audio", 8);
    }

    private File file(String name) {
        return new File(tmp.getRoot(), name);
    }

    private String path(String name) {
        return file(name).getPath();
    }

    /**
     * Compares the set of stream types and the duration, with up to 0.5 s of tolerance.
     */
    private void assertStreams(String name, String types, double seconds) throws Exception {
        String probe = probe(name);
        // LinkedHashSet keeps first-seen order and drops repeats, so a video stream then an audio
        // stream gives "video,audio", and two audio streams still give "audio".
        Set<String> found = new LinkedHashSet<>();
        for (String line : probe.split("\n")) {
            // 11 is the length of "codec_type=", so substring(11) leaves just the type.
            if (line.startsWith("codec_type=")) {
                found.add(line.substring(11));
            }
        }
        assertEquals(name, types, String.join(",", found));
        // The greedy (?s).* makes the regex take the last "duration=" line. That line is the
        // format section's, since ffprobe prints it after the streams.
        String duration = probe.replaceAll("(?s).*duration=([0-9.]+).*", "$1");
        assertEquals(name, seconds, Double.parseDouble(duration), 0.5);
    }

    private String probe(String name) throws Exception {
        // "-v error" suppresses the banner, and "nw=1" drops section wrappers, so each value is a
        // bare key=value line.
        Process process = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries",
                "stream=codec_type,width,height:format=format_name,duration", "-of", "default=nw=1", path(name))
                .redirectErrorStream(true).start();
        // Output is read to the end before waitFor(), so a full pipe cannot block the process.
        String out = new String(process.getInputStream().readAllBytes());
        process.waitFor();
        return out;
    }
}
