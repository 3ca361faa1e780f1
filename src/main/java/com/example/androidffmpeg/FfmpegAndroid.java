/*
 * Builds ffmpeg command lines for media jobs such as trimming, muxing audio with video, format
 * conversion, scaling, rotation, slide-in overlays and watermarks, and launches each one as an
 * external process. A builder assigns a fresh list to the cmd field, starting with the program
 * path held in mFfmpegInstallPath, adds options, inputs and the output path, and then calls
 * processRunnable. processRunnable hands that field to createProcess, which wraps it in a
 * ProcessBuilder inside a ProcessRunnable, and then calls run on the wrapper. The program path
 * must be set first, by onCreate or installFfmpeg, and cmd is shared by all builders, so one
 * command must be complete and handed over before the next builder starts. Small helpers turn
 * whole seconds into HH:MM:SS strings for the -ss and -t options.
 */
package com.example.androidffmpeg;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.github.hiteshsondhi88.libffmpeg.a.a;
import com.github.hiteshsondhi88.libffmpeg.c;
import com.github.hiteshsondhi88.libffmpeg.g;

import java.io.File;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

// Builds ffmpeg command lines for common media editing operations and runs them.
public class FfmpegAndroid extends Activity {
    /**
     * Set to the activity itself in onCreate. Builder methods take their own Context parameter,
     * which shadows this field inside them, so the field is read only by onCreate and loadFFmpeg.
     */
    Context context;
    /**
     * Set by installFfmpeg to the file named ffmpeg inside the cache directory; that method
     * creates it, fills it from a raw resource when absent and marks it executable.
     */
    private File ffmpegFile;
    /**
     * Program path placed first in every argument list built here. onCreate sets it to the
     * files-directory path from getFFmpeg, while installFfmpeg replaces it with the
     * cache-directory path, so whichever of the two ran last decides which binary is launched.
     */
    private String mFfmpegInstallPath;
    /**
     * Argument list of the command being prepared. Each builder assigns a fresh LinkedList here,
     * and processRunnable reads this field rather than taking a parameter, so the list must be
     * complete before that call. A fresh list per command also matters because ProcessBuilder
     * keeps a reference to the list it is given, not a copy.
     */
    private List<String> cmd;
    private String videoPath;

    /**
     * Turns a start and end second into a length string for ffmpeg's -t option. The length is
     * endTime - startTime when start is not after end and 0 otherwise: (30, 95) gives 65 and so
     * "00:01:05", while (95, 30) gives "00:00:00".
     */
    private String difference(int startTime, int endTime) {
        int difference = 0;
        if (startTime <= endTime) {
            difference = endTime - startTime;
        }
        return getDurationString(difference);
    }

    /**
     * Formats whole seconds as HH:MM:SS by taking hours, then minutes, from the remainders.
     * Example: 3725 gives 1 hour with 725 left, then 12 minutes and 5 seconds, so "01:12:05".
     * Hours are not capped, so 360000 gives "100:00:00". Callers that want a fraction append ".0"
     * themselves.
     */
    private String getDurationString(int seconds) {
        int hours = seconds / 3600;
        seconds %= 3600;
        int minutes = seconds / 60;
        seconds %= 60;
        return twoDigitString(hours) + ":" + twoDigitString(minutes) + ":" + twoDigitString(seconds);
    }

    /**
     * Path of a file named ffmpeg directly under the app's private files directory, joined with
     * the platform separator.
     */
    static String getFFmpeg(Context context) {
        return getFilesDirectory(context).getAbsolutePath() + File.separator + "ffmpeg";
    }

    /**
     * Prefixes the files-directory ffmpeg path with KEY=VALUE pairs, each followed by a space, in
     * the map's iteration order; one entry A=1 gives "A=1 " followed by the path. A null map, as
     * passed from onCreate, gives the bare path.
     */
    static String getFFmpeg(Context context, Map<String, String> environmentVars) {
        String ffmpeg = "";
        if (environmentVars != null) {
            for (Map.Entry<String, String> var : environmentVars.entrySet()) {
                ffmpeg += var.getKey() + "=" + var.getValue() + " ";
            }
        }
        return ffmpeg + getFFmpeg(context);
    }

    /**
     * Returns Context.getFilesDir(), the app-private directory both getFFmpeg overloads build on.
     */
    static File getFilesDirectory(Context context) {
        return context.getFilesDir();
    }

    /**
     * Calls the static c.a with the context field, then passes the result a callback whose
     * onStart, onFailure, onSuccess and onFinish only write debug log lines, each using its
     * message as the log tag with an empty message. The context field must already be set, which
     * is why onCreate assigns it just before calling this.
     */
    private void loadFFmpeg() {
        c ffmpeg = c.a(context);
        try {
            ffmpeg.a(new g() {

                @Override
                public void onStart() {
                    Log.d("ffmpeg loading started!", "");
                }

                @Override
                public void onFailure() {
                    Log.d("ffmpeg loading failed! ", "");
                }

                @Override
                public void onSuccess() {
                    Log.d("ffmpeg loading success!", "");
                }

                @Override
                public void onFinish() {
                    Log.d("ffmpeg loading finish! ", "");
                }
            });
        } catch (a e) {
            // the library exception is ignored
        }
    }

    /**
     * Pads a count to at least two digits: 0 gives "00", 7 gives "07" because 7 / 10 is 0, and 42
     * or 123 are returned unchanged.
     */
    private String twoDigitString(int number) {
        if (number == 0) {

            return "00";
        }
        if (number / 10 == 0) {

            return "0" + number;

        }
        return String.valueOf(number);
    }

    // addAudioToVideo() - Merge/muxing audio and video pass Audio/mp3 file format & video file format and also need to pass output file format
    public void addAudioToVideo(Context context, String videoPath, String audioPath, String outFilePath) {
        // Input 0 is the video and input 1 the audio; the two -map options take only the video
        // streams of the first and the audio streams of the second, so any audio already inside
        // the video file is left out.
        cmd = new LinkedList<String>();
        cmd.add(mFfmpegInstallPath);
        cmd.add("-y");
        cmd.add("-i");
        cmd.add(videoPath);
        cmd.add("-i");
        cmd.add(audioPath);
        cmd.add("-map");
        cmd.add("0:v");
        cmd.add("-map");
        cmd.add("1:a");
        // The test is case-sensitive, so a path ending in .MP4 takes the re-encode branch. For
        // .mp4 the video stream is copied unchanged and -shortest ends the output with the shorter
        // of video and audio; other inputs are re-encoded to H.264 with no -shortest, so the
        // output runs as long as the longer stream.
        if (videoPath.endsWith(".mp4")) {
            cmd.add("-c:v");
            cmd.add("copy");
            cmd.add("-c:a");
            cmd.add("aac");
            cmd.add("-shortest");
            cmd.add("-preset");
            cmd.add("ultrafast");
        } else {
            cmd.add("-c:v");
            cmd.add("libx264");
            cmd.add("-preset");
            cmd.add("ultrafast");
            cmd.add("-c:a");
            cmd.add("aac");
        }
        // -strict -2 lets ffmpeg accept encoders it flags as experimental; it is passed next to
        // the aac encoder in most builders here.
        cmd.add("-strict");
        cmd.add("-2");
        cmd.add(outFilePath);
        processRunnable(context);
    }

    //audioFromVideo()-Extract audio from video And also need to pass output file format
    public void audioFromVideo(Context context, String inputFilePath, String outputFilePath) {
        if (context == null || inputFilePath == null || outputFilePath == null) {
            Toast.makeText(context, "Need an input and output filepath!", Toast.LENGTH_SHORT).show();
        }
        // Audio is re-encoded at 160 kbit/s, 2 channels and 44100 Hz, and -vn drops every video
        // stream; no codec is named, so ffmpeg picks the default audio encoder for the output
        // file's extension.
        cmd = new LinkedList<>();
        cmd.add(mFfmpegInstallPath);
        cmd.add("-y");
        cmd.add("-i");
        cmd.add(inputFilePath);
        cmd.add("-ab");
        cmd.add("160k");
        cmd.add("-ac");
        cmd.add("2");
        cmd.add("-ar");
        cmd.add("44100");
        cmd.add("-vn");
        cmd.add("-strict");
        cmd.add("-2");
        cmd.add(outputFilePath);
        processRunnable(context);
    }

    //audioMixing() - mixes two audio inputs with the amerge filter into an mp3 output
    public void audioMixing(Context context, String audio1, String audio2, String audioOut) {
        if (context == null || audio1 == null || audio2 == null || audioOut == null) {
            Toast.makeText(context, "Need an input and output filepath!", Toast.LENGTH_SHORT).show();
        }
        // amerge joins the channels of both inputs into one stream whose channel count is the sum
        // of theirs, so two stereo inputs give four channels, and the merged stream stops when the
        // shorter input ends. The result is encoded to MP3 with VBR quality 4 via -q:a, where
        // lower numbers mean higher quality.
        cmd = new LinkedList<>();
        cmd.add(mFfmpegInstallPath);
        cmd.add("-y");
        cmd.add("-i");
        cmd.add(audio1);
        cmd.add("-i");
        cmd.add(audio2);
        cmd.add("-filter_complex");
        cmd.add("amerge");
        cmd.add("-c:a");
        cmd.add("libmp3lame");
        cmd.add("-q:a");
        cmd.add("4");
        cmd.add(audioOut);
        processRunnable(context);

    }
    //audio_conversion() - Converts audio; mp3 outputs use libmp3lame stereo, other outputs are mono at 22050 Hz
    public void audio_conversion(Context context, String input, String audiooutput) {
        if (context == null || input == null || audiooutput == null) {
            Toast.makeText(context, "Need an input and output filepath!", Toast.LENGTH_SHORT).show();

        }
        cmd = new LinkedList<>();
        cmd.add(mFfmpegInstallPath);
        cmd.add("-y");
        cmd.add("-i");
        cmd.add(input);
        // Only ".mp3" and ".MP3" match, so a mixed case such as ".Mp3" falls to the mono branch.
        // MP3 output uses libmp3lame, stereo, 128 kbit/s and 44100 Hz; any other output uses the
        // extension's default encoder with 1 channel, 64000 bit/s and 22050 Hz.
        if (audiooutput.endsWith(".mp3")||(audiooutput.endsWith(".MP3"))) {
            cmd.add("-acodec");
            cmd.add("libmp3lame");
            cmd.add("-ac");
            cmd.add("2");
            cmd.add("-ab");
            cmd.add("128k");
            cmd.add("-ar");
            cmd.add("44100");
        } else {
            cmd.add("-ac");
            cmd.add("1");
            cmd.add("-ab");
            cmd.add("64000");
            cmd.add("-ar");
            cmd.add("22050");
        }
        cmd.add("-preset");
        cmd.add("ultrafast");
        cmd.add("-strict");
        cmd.add("-2");
        cmd.add(audiooutput);
        processRunnable(context);
    }

    //audio_conversionAddAudioToVideo() - Converts the input to stereo mp3 audio for later muxing
    public void audio_conversionAddAudioToVideo(Context context, String input, String outPath) {
        if (context == null || input == null || outPath == null) {
            Toast.makeText(context, "Need an input and output filepath!", Toast.LENGTH_SHORT).show();

        }
        // Same settings as the MP3 branch of audio_conversion, but applied whatever outPath's
        // extension is, so the output always carries an MP3 stream and the chosen container has to
        // accept one.
        cmd = new LinkedList<>();
        cmd.add(mFfmpegInstallPath);
        cmd.add("-y");
        cmd.add("-i");
        cmd.add(input);
        cmd.add("-acodec");
        cmd.add("libmp3lame");
        cmd.add("-ac");
        cmd.add("2");
        cmd.add("-ab");
        cmd.add("128k");
        cmd.add("-ar");
        cmd.add("44100");
        cmd.add("-preset");
        cmd.add("ultrafast");
        cmd.add("-strict");
        cmd.add("-2");
        cmd.add(outPath);
        processRunnable(context);


    }

    //compressVideo() - Two different compression settings, one for .3gp inputs and one for all others
    public void compressVideo(Context context, String videoPath, int sec, String outPath) {
        if (videoPath == null || outPath == null) {
            Toast.makeText(context, "Need an input and output filepath!", Toast.LENGTH_SHORT).show();
        }
        // -t follows -i, so it limits the output length; getDurationString(sec) plus ".0" gives,
        // for sec 90, "00:01:30.0".
        cmd = new LinkedList<>();
        cmd.add(mFfmpegInstallPath);
        cmd.add("-y");
        cmd.add("-i");
        cmd.add(videoPath);
        cmd.add("-t");
        cmd.add(getDurationString(sec) + ".0");
        // Case-sensitive, so only ".3gp" takes the first branch. Both branches encode H.264 with
        // the ultrafast preset; CRF 33 is used for .3gp and 32.5 otherwise, where a higher CRF
        // means lower quality and a smaller file. The .3gp branch sets only a 32 kbit/s audio
        // rate, the other also forces 44100 Hz stereo at 128 kbit/s.
        if (videoPath.endsWith(".3gp")) {
            cmd.add("-c:v");
            cmd.add("libx264");
            cmd.add("-preset");
            cmd.add("ultrafast");
            cmd.add("-crf");
            cmd.add("33");
            cmd.add("-b:a");
            cmd.add("32k");
        } else {
            cmd.add("-c:v");
            cmd.add("libx264");
            cmd.add("-preset");
            cmd.add("ultrafast");
            cmd.add("-crf");
            cmd.add("32.5");
            cmd.add("-ar");//Audio sampling rate (in Hz)
            cmd.add("44100");
            cmd.add("-ac");// Number of audio channels
            cmd.add("2");
            cmd.add("-b:a");
            cmd.add("128k");
        }
        // The audio codec for both branches is chosen here, after the branch-specific rates.
        cmd.add("-c:a");
        cmd.add("aac");
        cmd.add("-strict");
        cmd.add("-2");
        cmd.add(outPath);
        processRunnable(context);
    }

    //concateAudio(): Concatenates two audio inputs with the concat filter
    public void concateAudio(Context context, String input1, String input2, String outpath) {

        if (context == null || input1 == null || input2 == null || outpath == null) {
            Toast.makeText(context, "Need an input and output filepath!", Toast.LENGTH_SHORT).show();
        }
        // Stream index 0 of each input must be an audio stream, because the filter reads [0:0] and
        // [1:0]. concat with n=2, v=0, a=1 plays the second segment after the first and yields a
        // single audio output labelled [out], which -map selects as the only stream written.
        cmd = new LinkedList<>();
        cmd.add(mFfmpegInstallPath);
        cmd.add("-y");
        cmd.add("-i");
        cmd.add(input1);
        cmd.add("-i");
        cmd.add(input2);
        cmd.add("-filter_complex");
        cmd.add("[0:0][1:0]concat=n=2:v=0:a=1[out]");
        cmd.add("-map");
        cmd.add("[out]");
        cmd.add("-strict");
        cmd.add("-2");
        cmd.add(outpath);
        processRunnable(context);
    }

    //concateVideo(): Concatenates the videos listed in a concat demuxer list file
    public void concateVideo(Context context, String inputVideo, String outpath) {
        // -f concat before -i makes ffmpeg read inputVideo as a concat demuxer list of lines such
        // as file 'clip.mp4', not as media; -c copy then joins the listed files without
        // re-encoding, so they need matching codecs and stream parameters.
        cmd = new LinkedList<>();
        cmd.add(mFfmpegInstallPath);
        cmd.add("-y");
        cmd.add("-f");
        cmd.add("concat");
        cmd.add("-i");
        cmd.add(inputVideo);
        cmd.add("-c");
        cmd.add("copy");
        cmd.add(outpath);
        processRunnable(context);

    }

    //concateVideo1(): Concatenates the given video files directly with the concat protocol
    public void concateVideo1(Context context, String input1, String input2, String input3, String input4, String input5, String input6, String outpath) {
        if (context == null || input1 == null || outpath == null) {
            Toast.makeText(context, "Need an input and output filepath!", Toast.LENGTH_SHORT).show();
        }
        // The list form builds the same command: the concat protocol joins the files byte by byte
        // in this order. Null inputs after the first are left out of the list.
        List<String> inputs = new LinkedList<>();
        inputs.add(input1);
        for (String input : new String[]{input2, input3, input4, input5, input6}) {
            if (input != null) {
                inputs.add(input);
            }
        }
        // Hands the joining to the List overload; for example input1 a.ts, input2 null and input3
        // c.ts become the list [a.ts, c.ts].
        concateVideo1(context, inputs, outpath);
    }

    /**
     * Builds one concat: protocol URL by joining the paths with "|" in list order, so [a.ts, b.ts,
     * c.ts] becomes "concat:a.ts|b.ts|c.ts", and stream-copies the result, which suits formats
     * that can simply be appended, such as MPEG-TS. An empty list makes get(0) throw
     * IndexOutOfBoundsException before any command is built.
     */
    public void concateVideo1(Context context, List<String> inputs, String outputFilePath) {
        String list = inputs.get(0);
        cmd = new LinkedList<>();
        cmd.add(mFfmpegInstallPath);
        cmd.add("-y");
        cmd.add("-i");
        // Starts at index 1 because element 0 already seeded the string; each later path is
        // appended with a leading "|".
        for (int i = 1; i < inputs.size(); i++) {
            list = list.concat("|" + inputs.get(i));
        }
        cmd.add("concat:" + list);
        cmd.add("-c");
        cmd.add("copy");
        cmd.add(outputFilePath);
        processRunnable(context);
    }

    //convert3gpToMp4() : Conver from .3gp to mp4 format using below command of ffmpeg tool
    public void convert3gpToMp4(Context context, String input, String output) {
        if (input == null || output == null) {
            Toast.makeText(context, "Need an input and output filepath!", Toast.LENGTH_SHORT).show();
        }
        // No codecs are named, so ffmpeg uses the defaults for the output extension; -qscale 0
        // asks for the best fixed quality where the encoder supports it, and audio is set to 64
        // kbit/s at 44100 Hz.
        cmd = new LinkedList<>();
        cmd.add(mFfmpegInstallPath);
        cmd.add("-y");
        cmd.add("-i");
        cmd.add(input);
        cmd.add("-qscale");
        cmd.add("0");
        cmd.add("-ab");
        cmd.add("64k");
        cmd.add("-ar");
        cmd.add("44100");
        cmd.add(output);
        processRunnable(context);
    }

    /**
     * Rewraps without re-encoding (-c copy) into MPEG-TS whatever outPath's extension, because -f
     * mpegts forces the muxer. The h264_mp4toannexb bitstream filter turns length-prefixed H.264
     * as stored in MP4 into the start-code form that MPEG-TS carries, so the input video is
     * expected to be H.264.
     */
    public void coverttstomp4(Context context, String input, String outPath) {
        cmd = new LinkedList<>();
        cmd.add(mFfmpegInstallPath);
        cmd.add("-y");
        cmd.add("-i");
        cmd.add(input);
        cmd.add("-c");
        cmd.add("copy");
        cmd.add("-bsf:v");
        cmd.add("h264_mp4toannexb");
        cmd.add("-r");
        cmd.add("25");
        cmd.add("-f");
        cmd.add("mpegts");
        cmd.add(outPath);
        processRunnable(context);
    }

    /**
     * Wraps a ProcessBuilder over the given list together with the context. ProcessBuilder keeps
     * the list itself, so a change to that list before the process starts would change the
     * command.
     */
    public ProcessRunnable createProcess(List<String> cmd, Context context) {
        ProcessBuilder builder = new ProcessBuilder(cmd);
        return new ProcessRunnable(builder, context);
    }
    //------ Extract the Image from Video---Extracts a single frame of the video as an image---
    public void extractImageFromVideo(Context context, String input, String outPath) {
        // -f image2 with -vframes 1 writes exactly one picture, the first decoded frame, to
        // outPath; the image encoder follows the file extension, for example .jpg or .png.
        cmd = new LinkedList<>();
        cmd.add(mFfmpegInstallPath);
        cmd.add("-y");
        cmd.add("-i");
        cmd.add(input);
        cmd.add("-f");
        cmd.add("image2");
        cmd.add("-vframes");
        cmd.add("1");
        cmd.add(outPath);
        processRunnable(context);
    }

    // imageToVideo: Loops a single image into a 15 second H.264 video
    public void imageToVideo(Context context, String input, String output) {
        // -loop 1 applies to the next input only, so it must come before -i; with the image
        // repeated without end, the -t below is what ends the output, and the H.264 stream is
        // forced to yuv420p.
        cmd = new LinkedList<>();
        cmd.add(mFfmpegInstallPath);
        cmd.add("-y");
        cmd.add("-loop");//Use loop over single image instead of all images
        cmd.add("1");
        cmd.add("-i");
        cmd.add(input);
        cmd.add("-c:v");
        cmd.add("libx264");
        cmd.add("-t");
        cmd.add("00:00:15");//preview video with 15 seconds
        cmd.add("-pix_fmt");
        cmd.add("yuv420p");
        cmd.add("-preset");
        cmd.add("ultrafast");
        cmd.add(output);
        processRunnable(context);
    }

    //ImagesToVideo: Encodes an image2 sequence into the output file
    public void imagesToVideo(Context context, String input, String output) {
        if (context == null || input == null || output == null) {
            Toast.makeText(context, "Need an input and output filepath!", Toast.LENGTH_SHORT).show();
        }
        // -f image2 before -i reads the input as a picture sequence, usually a numbered pattern
        // such as img%03d.jpg. No rate or codec is given, so the image2 default of 25 pictures per
        // second and the output extension's default encoder apply.
        cmd = new LinkedList<>();
        cmd.add(mFfmpegInstallPath);
        cmd.add("-y");
        cmd.add("-f");//force input or output file format
        cmd.add("image2");
        cmd.add("-i");
        cmd.add(input);
        cmd.add(output);
        processRunnable(context);
    }

    //imagesToVideo()-ImagesToVideo: Generate the video with a frame rate chosen by type (-5, -10, 0, 5, 10); other types do nothing
    public void imagesToVideo(Context context, String input, String output, int type) {
        if (context == null || input == null || output == null) {
            Toast.makeText(context, "Need an input and output filepath!", Toast.LENGTH_SHORT).show();
        }
        // Frame rate per type: -5 gives 15, -10 gives 10, 0 gives 20, 5 gives 25 and 10 gives 30
        // frames per second; any other value builds and runs nothing. -r sits before -i, so it
        // sets how fast the images are read: 45 images give 3 seconds with type -5 and 1.5 seconds
        // with type 10.
        if (type == -5) {
            cmd = new LinkedList<>();
            cmd.add(mFfmpegInstallPath);
            cmd.add("-y");
            cmd.add("-r");
            cmd.add("15");
            cmd.add("-f");
            cmd.add("image2");
            cmd.add("-i");
            cmd.add(input);
            // -vcodec in the -5 and -10 branches and -c:v in the others select the same libx264
            // encoder.
            cmd.add("-vcodec");
            cmd.add("libx264");
            cmd.add("-pix_fmt");
            cmd.add("yuv420p");
            cmd.add("-preset");
            cmd.add("ultrafast");
            cmd.add(output);
            processRunnable(context);
        } else if (type == -10) {
            cmd = new LinkedList<>();
            cmd.add(mFfmpegInstallPath);
            cmd.add("-y");
            cmd.add("-r");
            cmd.add("10");//set frame rate
            cmd.add("-f");
            cmd.add("image2");
            cmd.add("-i");
            cmd.add(input);
            cmd.add("-vcodec");
            cmd.add("libx264");
            cmd.add("-pix_fmt");
            cmd.add("yuv420p");
            cmd.add("-preset");
            cmd.add("ultrafast");
            cmd.add(output);
            processRunnable(context);
        } else if (type == 0) {
            cmd = new LinkedList<>();
            cmd.add(mFfmpegInstallPath);
            cmd.add("-y");
            cmd.add("-r");
            cmd.add("20");
            cmd.add("-f");
            cmd.add("image2");
            cmd.add("-i");
            cmd.add(input);
            cmd.add("-c:v");
            cmd.add("libx264");
            cmd.add("-pix_fmt");
            cmd.add("yuv420p");
            cmd.add("-preset");
            cmd.add("ultrafast");
            cmd.add(output);
            processRunnable(context);

        } else if (type == 5) {
            cmd = new LinkedList<>();
            cmd.add(mFfmpegInstallPath);
            cmd.add("-y");
            cmd.add("-r");
            cmd.add("25");
            cmd.add("-f");
            cmd.add("image2");
            cmd.add("-i");
            cmd.add(input);
            cmd.add("-c:v");
            cmd.add("libx264");
            cmd.add("-pix_fmt");
            cmd.add("yuv420p");
            cmd.add("-preset");
            cmd.add("ultrafast");
            cmd.add(output);
            processRunnable(context);

        } else if (type == 10) {
            cmd = new LinkedList<>();
            cmd.add(mFfmpegInstallPath);
            cmd.add("-y");
            cmd.add("-r");
            cmd.add("30");
            cmd.add("-f");
            cmd.add("image2");
            cmd.add("-i");
            cmd.add(input);
            cmd.add("-c:v");
            cmd.add("libx264");
            cmd.add("-pix_fmt");
            cmd.add("yuv420p");
            cmd.add("-preset");
            cmd.add("ultrafast");
            cmd.add(output);
            processRunnable(context);

        }
    }

    /**
     * -r fps sits before -i, so it sets how fast images are read and thus how long each stays on
     * screen: "0.5" shows each image for 2 seconds, "2" for half a second. fps is passed through
     * as text, so a fraction such as "1/3" is also accepted by ffmpeg.
     */
    public void imagesToVideoWithDuration(Context context, String fps, String input, String output) {
        if (context == null || input == null || output == null) {
            Toast.makeText(context, "Need an input and output filepath!", Toast.LENGTH_SHORT).show();
        }
        cmd = new LinkedList<>();
        cmd.add(mFfmpegInstallPath);
        cmd.add("-r");
        cmd.add(fps);
        cmd.add("-y");
        cmd.add("-f");
        cmd.add("image2");
        cmd.add("-i");
        cmd.add(input);
        cmd.add(output);
        processRunnable(context);
    }

    //installFfmpeg(), This method checks to see if ffmpeg is installed and It install an appropriate version depending on the devices processor architecture.
    public void installFfmpeg(Context context) {
        // The binary lives in the cache directory, and this path replaces the one onCreate stored,
        // so builders called afterwards launch this file.
        ffmpegFile = new File(context.getCacheDir(), "ffmpeg");
        mFfmpegInstallPath = ffmpegFile.toString();
        // Installation happens only when no file of that name exists yet; an existing file is kept
        // as it is and only marked executable below.
        if (!ffmpegFile.exists()) {
            // we need to install ffmpeg in this launch
            try {
                // Creates an empty file first; an IOException here is only logged and the install
                // call below still runs.
                ffmpegFile.createNewFile();
            } catch (IOException e) {
                Log.e("Install io exception>>>>>>>>>>", e.toString());
            }
            // The resource is chosen by substring of os.arch: "armv7l" contains "arm" and gets
            // R.raw.ffmpeg, "x86_64" or "i686" get R.raw.ffmpeg_x86, and anything else, including
            // "aarch64", which has no "arm" in it, falls back to R.raw.ffmpeg.
            String arch = System.getProperty("os.arch");
            int ffmpegResourceID;
            if (arch.contains("arm")) {
                ffmpegResourceID = R.raw.ffmpeg;
            } else if (arch.contains("x86") || arch.contains("i686")) {
                ffmpegResourceID = R.raw.ffmpeg_x86;
            } else {
                ffmpegResourceID = R.raw.ffmpeg; // Defaults to arm
            }
            // Utils.installBinaryFromRaw receives the chosen resource id and the target file; the
            // executable bit is set afterwards, outside the if.
            Utils.installBinaryFromRaw(context, ffmpegResourceID, ffmpegFile);
        }
        // Runs on every call, also when the file already existed, so the path can be started as a
        // program.
        ffmpegFile.setExecutable(true);
    }

    //Maps the video of the first input and the audio of the second input into the output file
    public void mixAudioTOVideoVideoMerge(Context context, String videoPath, String audio, String output) {
        // Video is copied unchanged and audio gets the output container's default encoder; unlike
        // addAudioToVideo there is no -shortest, so the output lasts as long as the longer mapped
        // stream.
        cmd = new LinkedList<>();
        cmd.add(mFfmpegInstallPath);
        cmd.add("-y");
        cmd.add("-i");
        cmd.add(videoPath);
        cmd.add("-i");
        cmd.add(audio);
        cmd.add("-map");
        cmd.add("0:v");
        cmd.add("-map");
        cmd.add("1:a");
        cmd.add("-c:v");
        cmd.add("copy");
        cmd.add("-preset");
        cmd.add("ultrafast");
        cmd.add("-strict");
        cmd.add("-2");
        cmd.add(output);
        processRunnable(context);
    }

    // mp4tompg()-This method is to convert the mp4 format to MPG format
    public void mp4tompg(Context context, String videoPath, String outpath) {
        cmd = new LinkedList<>();
        cmd.add(mFfmpegInstallPath);
        cmd.add("-y");
        cmd.add("-i");
        cmd.add(videoPath);
        cmd.add(outpath);
        processRunnable(context);
    }

    // muxAudioVideo() - The -t option sets the desired playtime. You can use either a playtime in seconds, or in the timecode format [hours:]minutes:seconds.fraction., and also need to pass output file format
    public void muxAudioVideo(Context context, String audioPath, int time, String videoPath, String outpath) {
        if (audioPath == null || videoPath == null || outpath == null) {
            Toast.makeText(context, "Need an input and output filepath!", Toast.LENGTH_SHORT).show();
        }
        // Parameter order is audio path, time, then video path, while the command puts the video
        // first. No -map is given, so ffmpeg's default selection picks one video and one audio
        // stream across both inputs, preferring the audio with more channels; if both are stereo
        // the tie goes to the first input, the video's own track.
        cmd = new LinkedList<>();
        cmd.add(mFfmpegInstallPath);
        cmd.add("-y");
        cmd.add("-i");
        cmd.add(videoPath);
        cmd.add("-i");
        cmd.add(audioPath);
        cmd.add("-t");
        // The whole-second time goes to -t as HH:MM:SS.0, so 45 gives "00:00:45.0"; the -strict
        // experimental below is the named form of -strict -2.
        cmd.add(getDurationString(time) + ".0");
        cmd.add("-c:v");
        cmd.add("libx264");
        cmd.add("-c:a");
        cmd.add("aac");
        cmd.add("-preset");
        cmd.add("ultrafast");
        cmd.add("-strict");
        cmd.add("experimental");
        cmd.add(outpath);
        processRunnable(context);
    }

    /**
     * Same stream maps and codec choices as addAudioToVideo, including the case-sensitive .mp4
     * branch, plus an output length limit taken from time.
     */
    public void muxAudioVideo(Context context, String audioPath, String videoPath, int time, String outpath) {
        if (audioPath == null || videoPath == null || outpath == null) {
            Toast.makeText(context, "Need an input and output filepath!", Toast.LENGTH_SHORT).show();
        }
        cmd = new LinkedList<>();
        cmd.add(mFfmpegInstallPath);
        cmd.add("-y");
        cmd.add("-i");
        cmd.add(videoPath);
        cmd.add("-i");
        cmd.add(audioPath);
        cmd.add("-t");
        cmd.add(getDurationString(time) + ".0");
        cmd.add("-map");
        cmd.add("0:v");//video stream of the first input
        cmd.add("-map");
        cmd.add("1:a");//audio stream of the second input
        if (videoPath.endsWith(".mp4")) {
            cmd.add("-c:v");
            cmd.add("copy");
            cmd.add("-c:a");
            cmd.add("aac");
            cmd.add("-shortest");
            cmd.add("-preset");
            cmd.add("ultrafast");
        } else {
            cmd.add("-c:v");
            cmd.add("libx264");
            cmd.add("-preset");
            cmd.add("ultrafast");
            cmd.add("-c:a");
            cmd.add("aac");
        }
        cmd.add("-strict");
        cmd.add("-2");
        cmd.add(outpath);
        processRunnable(context);
    }

    /**
     * Maps stream 0 of each input, so the first stream of the video file must be video and the
     * first of the audio file audio. Audio is encoded to AAC at 128 kbit/s and -shortest ends the
     * output with the shorter of the two.
     */
    public void muxAudioVideo(Context context, String audioPath, String videoPath, int time, String overlayPath, String outpath) {

        cmd = new LinkedList<>();
        cmd.add(mFfmpegInstallPath);
        cmd.add("-y");
        cmd.add("-i");
        cmd.add(videoPath);
        cmd.add("-i");
        cmd.add(audioPath);
        cmd.add("-map");
        cmd.add("0:0");
        cmd.add("-map");
        cmd.add("1:0");
        cmd.add("-c:v");
        cmd.add("libx264");
        cmd.add("-preset");
        cmd.add("ultrafast");
        cmd.add("-c:a");
        cmd.add("aac");
        cmd.add("-ab");
        cmd.add("128k");
        cmd.add("-shortest");
        cmd.add("-strict");
        cmd.add("-2");
        cmd.add(outpath);
        processRunnable(context);


    }

    //muxAudioVideo()-To mix the particular video with added music file,video specified as separate input files and muxed together into the same output file.
    public void muxAudioVideo(Context context, String audioPath, String videoPath, String outPath) {
        if (audioPath == null || videoPath == null || outPath == null) {
            Toast.makeText(context, "Need an input and output filepath!", Toast.LENGTH_SHORT).show();
        }
        // Like the overload above, stream 0 of each input is mapped, but audio is encoded at 32
        // kbit/s and there is no -shortest, so the output runs to the end of the longer stream.
        cmd = new LinkedList<>();
        cmd.add(mFfmpegInstallPath);
        cmd.add("-y");
        cmd.add("-i");
        cmd.add(videoPath);
        cmd.add("-i");
        cmd.add(audioPath);
        cmd.add("-map");
        cmd.add("0:0");
        cmd.add("-map");
        cmd.add("1:0");
        cmd.add("-c:v");
        cmd.add("libx264");
        cmd.add("-preset");
        cmd.add("ultrafast");
        cmd.add("-c:a");
        cmd.add("aac");
        cmd.add("-b:a");
        cmd.add("32k");
        cmd.add("-strict");
        cmd.add("-2");
        cmd.add(outPath);
        processRunnable(context);
    }

    //muxAudioVideoBelowKitkat() : Copies the audio stream and re-encodes the video with libx264.
    public void muxAudioVideoBelowKitkat(Context context, String audioPath, String videoPath, String outPath) {
        if (audioPath == null || videoPath == null || outPath == null) {
            Toast.makeText(context, "Need an input and output filepath!", Toast.LENGTH_SHORT).show();
        }
        // Without -map, ffmpeg's default selection chooses the streams across both inputs; the
        // selected audio stream is written as is, so its codec must fit the output container.
        cmd = new LinkedList<>();
        cmd.add(mFfmpegInstallPath);
        cmd.add("-y");
        cmd.add("-i");
        cmd.add(videoPath);
        cmd.add("-i");
        cmd.add(audioPath);
        cmd.add("-acodec");
        cmd.add("copy");
        cmd.add("-vcodec");
        cmd.add("libx264");//H.264
        cmd.add("-preset");
        cmd.add("ultrafast");
        cmd.add(outPath);
        processRunnable(context);
    }

    /**
     * Builds the same argument list as muxAudioVideo(Context, String, String, String): first
     * streams of both inputs, H.264 video and 32 kbit/s AAC audio.
     */
    public void muxAudioVideoJay(Context context, String audioPath, String videoPath, String outPath) {

        cmd = new LinkedList<>();
        cmd.add(mFfmpegInstallPath);
        cmd.add("-y");
        cmd.add("-i");
        cmd.add(videoPath);
        cmd.add("-i");
        cmd.add(audioPath);
        cmd.add("-map");
        cmd.add("0:0");
        cmd.add("-map");
        cmd.add("1:0");
        cmd.add("-c:v");
        cmd.add("libx264");
        cmd.add("-preset");
        cmd.add("ultrafast");
        cmd.add("-c:a");
        cmd.add("aac");
        cmd.add("-b:a");
        cmd.add("32k");
        cmd.add("-strict");
        cmd.add("-2");
        cmd.add(outPath);
        processRunnable(context);
    }
    //newAudioMuxVideo() - The -t option sets the desired playtime. You can use either a playtime in seconds, or in the timecode format [hours:]minutes:seconds.fraction., and also need to pass output file format
    public void newAudioMuxVideo(Context context, String audioPath, String videoPath, int sec, String outpath) {
        // Same as muxAudioVideo(Context, String, String, String) with an added -t limit; sec 125
        // gives "00:02:05.0". Since -t follows both -i options, it limits the output, not the
        // inputs.
        cmd = new LinkedList<>();
        cmd.add(mFfmpegInstallPath);
        cmd.add("-y");
        cmd.add("-i");
        cmd.add(videoPath);
        cmd.add("-i");
        cmd.add(audioPath);
        cmd.add("-t");
        cmd.add(getDurationString(sec) + ".0");
        cmd.add("-map");
        cmd.add("0:0");//Setup custom stream mapping
        cmd.add("-map");
        cmd.add("1:0");
        cmd.add("-c:v");
        cmd.add("libx264");
        cmd.add("-preset");
        cmd.add("ultrafast");
        cmd.add("-c:a");
        cmd.add("aac");
        cmd.add("-b:a");
        cmd.add("32k");
        cmd.add("-strict");
        cmd.add("-2");
        cmd.add(outpath);
        processRunnable(context);
    }

    //newfirstImage() : pass frame of the video to generate as a single image file.
    public void newfirstImage(Context context, String videopath, String outpath) {
        // The first frame is encoded as MJPEG and written through the rawvideo muxer, so outPath
        // receives the bare JPEG bytes of that one frame whatever its extension; -an keeps audio
        // out.
        cmd = new LinkedList<>();
        cmd.add(mFfmpegInstallPath);
        cmd.add("-y");
        cmd.add("-i");
        cmd.add(videopath);
        cmd.add("-vcodec");
        cmd.add("mjpeg");
        cmd.add("-vframes");
        cmd.add("1");
        cmd.add("-an");
        cmd.add("-f");
        cmd.add("rawvideo");
        cmd.add(outpath);
        processRunnable(context);
    }

    /**
     * Order matters: context must be set before loadFFmpeg, which reads that field. The path
     * stored afterwards is the files-directory one, and a later installFfmpeg call replaces it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        context = this;
        loadFFmpeg();
        mFfmpegInstallPath = getFFmpeg(context, null);

    }

    //overlayImageOnVideo() - Copies the audio and video streams and resets the rotation metadata of the first video stream.
    public void overlayImageOnVideo(Context context, String videoPath, String outPath) {
        // Both streams are copied, so nothing is re-encoded and only container metadata changes:
        // the tag is set on the first video stream only (s:v:0), and players then show the picture
        // as stored.
        cmd = new LinkedList<>();
        cmd.add(mFfmpegInstallPath);
        cmd.add("-y");
        cmd.add("-i");
        cmd.add(videoPath);
        cmd.add("-metadata:s:v:0");
        cmd.add("rotate=0");
        cmd.add("-c:v");
        cmd.add("copy");
        cmd.add("-c:a");
        cmd.add("copy");

        cmd.add("-preset");
        cmd.add("ultrafast");
        cmd.add("-strict");
        cmd.add("-2");
        cmd.add(outPath);
        processRunnable(context);
    }

    //overlayVideoOnImage(), video is the pass as an input and the png as an input and also specify video duration for 15 seconds as an output
    public void overlayVideoOnImage(Context context, String videoPath, String PngPath, String outputPath) {
        cmd = new LinkedList<>();
        cmd.add(mFfmpegInstallPath);
        cmd.add("-y");
        cmd.add("-i");
        cmd.add(videoPath);
        cmd.add("-i");
        cmd.add(PngPath);
        cmd.add("-t");//Output files duration
        cmd.add("00:00:15");

        // In [1:v][0:v]overlay the PNG is the base and the video is drawn on top; for a 1280x720
        // PNG and a 640x360 video the offsets are 1280/2-640/2 = 320 and 720/2-360/2 = 180.
        // format=yuv420p converts the result before libx264.
        cmd.add("-filter_complex");

        cmd.add("[1:v][0:v]overlay=main_w/2-overlay_w/2:main_h/2-overlay_h/2,format=yuv420p[out]");//the video is centered over the png
        cmd.add("-map");
        cmd.add("[out]");
        // 0:a requires the video file to carry an audio stream; if it has none, ffmpeg stops with
        // a mapping error.
        cmd.add("-map");
        cmd.add("0:a");// audio of the first input
        cmd.add("-c:v");
        cmd.add("libx264");
        cmd.add("-preset");
        cmd.add("ultrafast");
        cmd.add("-ar");
        cmd.add("44100");
        cmd.add("-ac");
        cmd.add("2");
        cmd.add("-b:a");
        cmd.add("128k");

        cmd.add("-strict");
        cmd.add("-2");
        // With -t 00:00:15 also set, the output ends at 15 seconds or when the shortest stream
        // ends, whichever comes first.
        cmd.add("-shortest");
        cmd.add(outputPath);
        processRunnable(context);
    }

    //pohototovideo() :Convert Image File to Video,set frame rate for image
    public void phototovideo(Context context, String imagePath, int sec, String outpath) {
        if (context == null || imagePath == null || outpath == null) {
            Toast.makeText(context, "Need an input and output filepath!", Toast.LENGTH_SHORT).show();
        }
        // sec is used as both width and height of the output frame size (-s), so 480 gives
        // "480x480"; it sets no duration here. -r 1 with -loop 1 reads the image once per second
        // without end, and -vframes 15 stops after 15 frames, giving 15 seconds at 1 frame per
        // second.
        cmd = new LinkedList<>();
        cmd.add(mFfmpegInstallPath);
        cmd.add("-y");
        cmd.add("-f");
        cmd.add("image2");
        cmd.add("-r");//frame rate
        cmd.add("1");
        cmd.add("-loop");
        cmd.add("1");
        cmd.add("-i");
        cmd.add(imagePath);
        cmd.add("-vframes");
        cmd.add("15");
        cmd.add("-s");//image size resolution
        cmd.add(sec + "x" + sec);
        cmd.add("-c:v");
        cmd.add("libx264");
        cmd.add("-ac");
        cmd.add("2");//Number of audio channels.
        cmd.add("-preset");
        cmd.add("ultrafast");
        cmd.add(outpath);
        processRunnable(context);
    }

    //portraitRotate() - Re-encodes the video, applying the given video filter when it is not empty
    public void portraitRotate(Context context, String videoPath, String filter, String outPath) {
        // An empty filter adds no -vf and the video is only re-encoded to H.264; otherwise the
        // text is passed as one filter chain, for example "transpose=1". Audio is copied in both
        // cases.
        cmd = new LinkedList<>();
        cmd.add(mFfmpegInstallPath);
        cmd.add("-y");
        cmd.add("-i");
        cmd.add(videoPath);
        if (!"".equals(filter)) {
            cmd.add("-vf");
            cmd.add(filter);
        }
        cmd.add("-c:a");
        cmd.add("copy");
        cmd.add("-c:v");
        cmd.add("libx264");
        cmd.add("-preset");
        cmd.add("ultrafast");
        cmd.add("-strict");
        cmd.add("-2");
        cmd.add(outPath);
        processRunnable(context);
    }

    public void processRunnable(Context context) {
        ProcessRunnable processRunnable = createProcess(cmd, context);
        processRunnable.run();
    }

    //rotateVideo()- Applies the given video filter, e.g. a transpose filter
    public void rotateVideo(Context context, String inputVideo, int sec, String filter, String outpath) {
        if (context == null || inputVideo == null || outpath == null) {
            Toast.makeText(context, "Need an input and output filepath!", Toast.LENGTH_SHORT).show();
        }
        cmd = new LinkedList<>();
        cmd.add(mFfmpegInstallPath);
        cmd.add("-y");
        cmd.add("-i");
        cmd.add(inputVideo);
        // -t takes sec directly with ".0" appended, so 12 gives "12.0" seconds, instead of going
        // through getDurationString; ffmpeg reads both forms as a duration.
        cmd.add("-t");
        cmd.add(sec + ".0");
        cmd.add("-vf");
        cmd.add(filter);
        cmd.add("-c:v");
        cmd.add("libx264");
        // Audio is copied except for inputs ending in .3gp, .wmv, .asf, .webm or .ogg, each tested
        // in all-lower and all-upper case only; those are re-encoded to stereo at 64 kbit/s with
        // the output's default audio encoder.
        if (!inputVideo.endsWith(".3gp") && !inputVideo.endsWith(".3GP") && !inputVideo.endsWith(".wmv") && !inputVideo.endsWith(".WMV") && !inputVideo.endsWith(".asf") && !inputVideo.endsWith(".ASF") && !inputVideo.endsWith(".webm") && !inputVideo.endsWith(".WEBM") && !inputVideo.endsWith(".ogg") && !inputVideo.endsWith(".OGG")) {
            cmd.add("-c:a");
            cmd.add("copy");
        } else {
            cmd.add("-ac");
            cmd.add("2");
            cmd.add("-b:a");
            cmd.add("64k");
        }
        cmd.add("-preset");
        cmd.add("ultrafast");
        cmd.add("-strict");
        cmd.add("-2");
        cmd.add(outpath);
        processRunnable(context);
    }

    // rotateVideo() : Flips the video vertically
    public void rotateVideo(Context context, String videoPath, String outpath) {
        if (context == null || videoPath == null || outpath == null) {
            Toast.makeText(context, "Need an input and output filepath!", Toast.LENGTH_SHORT).show();
        }
        // -r 30 sets the output frame rate, the video encoder is left to ffmpeg's default for the
        // output extension, and the audio stream is copied.
        cmd = new LinkedList<>();
        cmd.add(mFfmpegInstallPath);
        cmd.add("-y");
        cmd.add("-i");
        cmd.add(videoPath);
        cmd.add("-vf");
        cmd.add("vflip");
        cmd.add("-r");
        cmd.add("30");
        cmd.add("-strict");             // allow experimental codecs
        cmd.add("experimental");
        cmd.add("-acodec");
        cmd.add("copy");
        cmd.add(outpath);
        processRunnable(context);
    }

    /**
     * Writes up to 300 frames at 20 frames per second, scaled to the named size cga, which is
     * 320x200; -ss 00:00:00.0 after -i starts at the beginning. With an image pattern such as
     * f%03d.png as outpath this gives numbered stills, with a video extension a clip of at most 15
     * seconds (300 / 20).
     */
    public void sample_imge_frmerate(Context context, String videoPath, String outpath) {
        if (context == null || videoPath == null || outpath == null) {
            Toast.makeText(context, "Need an input and output filepath!", Toast.LENGTH_SHORT).show();
        }
        cmd = new LinkedList<>();
        cmd.add(mFfmpegInstallPath);
        cmd.add("-y");
        cmd.add("-i");
        cmd.add(videoPath);
        cmd.add("-r");
        cmd.add("20");
        cmd.add("-s");
        cmd.add("cga");
        cmd.add("-vframes");
        cmd.add("300");
        cmd.add("-ss");
        cmd.add(getDurationString(0) + ".0");
        cmd.add(outpath);
        processRunnable(context);
    }
    //scalingImage() - Scaling filter[Scale=width:height] with the same value for both width and height.
    public void scalingImage(Context context, String input, int scale, String outpath) {

        // Width and height both get the same number, so the aspect ratio is not kept: scale 200
        // gives "scale=200:200" and a 400x300 picture comes out 200x200.
        cmd = new LinkedList<>();
        cmd.add(mFfmpegInstallPath);
        cmd.add("-y");
        cmd.add("-i");
        cmd.add(input);
        cmd.add("-vf");
        cmd.add("scale=" + scale + ":" + scale);
        cmd.add(outpath);
        processRunnable(context);
    }
    //scalingVideo() - Scales the video to the given width, keeping the aspect ratio with an even height.
    public void scalingVideo(Context context, String input, int scale, String outpath) {
        // Scales every frame to a fixed width and a derived height, re-encodes to H.264 and copies
        // audio.
        cmd = new LinkedList<>();
        cmd.add(mFfmpegInstallPath);
        cmd.add("-y");
        cmd.add("-i");
        cmd.add(input);
        // Output is cut to the first 15 seconds.
        cmd.add("-t");
        cmd.add("00:00:15");
        // Height is trunc(ow/a/2)*2, with ow the new width and a the input aspect ratio, so the
        // shape is kept and the height rounded down to an even number: width 480 on 16:9 gives
        // 270/2 = 135, times 2 = 270; width 500 gives 140.625, truncated to 140, so 280. libx264
        // with 4:2:0 chroma needs even dimensions.
        cmd.add("-vf");
        cmd.add("scale=" + scale + ":trunc(ow/a/2)*2");//trunc:Returns numerical expr truncated toward zero to the nearest integral value not greater than expr.
        cmd.add("-c:v");
        cmd.add("libx264");
        cmd.add("-c:a");
        cmd.add("copy");
        cmd.add("-preset");
        cmd.add("ultrafast");
        cmd.add("-strict");
        cmd.add("-2");
        cmd.add(outpath);
        processRunnable(context);
    }

    //transition1(): Slides the foreground input over the background input from the given side
    public void transition1(Context context, String backpath, String frontpath, String output, String side) {
        // Both inputs are retimed with setpts=PTS-STARTPTS so each starts at 0, then the front
        // input is overlaid on the background at a position that moves with t, the time in
        // seconds; shortest=0 keeps output going until the longer input ends. Left: x = -280 +
        // 1400t, so -280 at t=0, 0 at t=0.2 and 420 at t=0.5, with y centering it vertically. Side
        // values other than the five names build and run nothing.
        if (side.equals("left")) {
            cmd = new LinkedList<>();
            cmd.add(mFfmpegInstallPath);
            cmd.add("-y");
            cmd.add("-i");
            cmd.add(backpath);
            cmd.add("-i");
            cmd.add(frontpath);
            cmd.add("-filter_complex");
            cmd.add("[0:v]setpts=PTS-STARTPTS[background];[1:v]setpts=PTS-STARTPTS[foreground];[background][foreground]overlay=x='if(gte(t,0), -280+(t-0)*1400, NAN)':y=main_h/2-overlay_h/2:shortest=0[out]");
            cmd.add("-map");
            cmd.add("[out]");
            cmd.add("-codec:v");
            cmd.add("libx264");
            cmd.add("-preset");
            cmd.add("ultrafast");
            cmd.add("-strict");
            cmd.add("-2");
            cmd.add(output);
            processRunnable(context);
        } else if (side.equals("right")) {
            cmd = new LinkedList<>();
            cmd.add(mFfmpegInstallPath);
            cmd.add("-y");
            cmd.add("-i");
            cmd.add(backpath);
            cmd.add("-i");
            cmd.add(frontpath);
            cmd.add("-filter_complex");
            cmd.add("[0:v]setpts=PTS-STARTPTS[background];[1:v]setpts=PTS-STARTPTS[foreground];[background][foreground]overlay=x='if(gte(t,0), -(-720+(t-0)*1400), NAN)':y=main_h/2-overlay_h/2:shortest=0[out]");
            cmd.add("-map");
            cmd.add("[out]");
            cmd.add("-codec:v");
            cmd.add("libx264");
            cmd.add("-preset");
            cmd.add("ultrafast");
            cmd.add("-strict");
            cmd.add("-2");
            cmd.add(output);
            processRunnable(context);

        } else if (side.equals("top")) {
            cmd = new LinkedList<>();
            cmd.add(mFfmpegInstallPath);
            cmd.add("-y");
            cmd.add("-i");
            cmd.add(backpath);
            cmd.add("-i");
            cmd.add(frontpath);
            cmd.add("-filter_complex");
            cmd.add("[0:v]setpts=PTS-STARTPTS[background];[1:v]setpts=PTS-STARTPTS[foreground];[background][foreground]overlay=x=main_w/2-overlay_w/2:y='if(gte(t,0), -450+(t-0)*1400, NAN)':shortest=0[out]");
            cmd.add("-map");
            cmd.add("[out]");
            cmd.add("-codec:v");
            cmd.add("libx264");
            cmd.add("-preset");
            cmd.add("ultrafast");
            cmd.add("-strict");
            cmd.add("-2");
            cmd.add(output);
            processRunnable(context);

        } else if (side.equals("bottom")) {
            cmd = new LinkedList<>();
            cmd.add(mFfmpegInstallPath);
            cmd.add("-y");
            cmd.add("-i");
            cmd.add(backpath);
            cmd.add("-i");
            cmd.add(frontpath);
            cmd.add("-filter_complex");
            cmd.add("[0:v]setpts=PTS-STARTPTS[background];[1:v]setpts=PTS-STARTPTS[foreground];[background][foreground]overlay=x=main_w/2-overlay_w/2:y='if(gte(t,0), -(-550+(t-0)*1400), NAN)':shortest=0[out]");
            cmd.add("-map");
            cmd.add("[out]");
            cmd.add("-codec:v");
            cmd.add("libx264");
            cmd.add("-preset");
            cmd.add("ultrafast");
            cmd.add("-strict");
            cmd.add("-2");
            cmd.add(output);
            processRunnable(context);

        } else if (side.equals("diagonal")) {
            cmd = new LinkedList<>();
            cmd.add(mFfmpegInstallPath);
            cmd.add("-y");
            cmd.add("-i");
            cmd.add(backpath);
            cmd.add("-i");
            cmd.add(frontpath);
            cmd.add("-filter_complex");
            cmd.add("[0:v]setpts=PTS-STARTPTS[background];[1:v]setpts=PTS-STARTPTS[foreground];[background][foreground]overlay=t*300:t*300:shortest=0[out]");
            cmd.add("-map");
            cmd.add("[out]");
            cmd.add("-codec:v");
            cmd.add("libx264");
            cmd.add("-preset");
            cmd.add("ultrafast");
            cmd.add("-strict");
            cmd.add("-2");
            cmd.add(output);
            processRunnable(context);
        }
    }

    //transition2():Generate Image with Transition Effect between each image
    public void transition2(Context context, String backpath, String frontpath, String output, String side) {
        // Same filter layout as transition1 with slower motion of 200 per second sideways. Left: x
        // = -(-180 + 200t) = 180 - 200t, so 180 at t=0 and -20 at t=1, moving leftward.
        if (side.equals("left")) {
            cmd = new LinkedList<>();
            cmd.add(mFfmpegInstallPath);
            cmd.add("-y");
            cmd.add("-i");
            cmd.add(backpath);
            cmd.add("-i");
            cmd.add(frontpath);
            cmd.add("-filter_complex");
            cmd.add("[0:v]setpts=PTS-STARTPTS[background];[1:v]setpts=PTS-STARTPTS[foreground];[background][foreground]overlay=x='if(gte(t,0), -(-180+(t-0)*200), NAN)':y=main_h/2-overlay_h/2:shortest=0[out]");
            cmd.add("-map");
            cmd.add("[out]");
            cmd.add("-codec:v");
            cmd.add("libx264");
            cmd.add("-preset");
            cmd.add("ultrafast");
            cmd.add("-strict");
            cmd.add("-2");
            cmd.add(output);
            processRunnable(context);
        } else if (side.equals("right")) {
            cmd = new LinkedList<>();
            cmd.add(mFfmpegInstallPath);
            cmd.add("-y");
            cmd.add("-i");
            cmd.add(backpath);
            cmd.add("-i");
            cmd.add(frontpath);
            cmd.add("-filter_complex");
            cmd.add("[0:v]setpts=PTS-STARTPTS[background];[1:v]setpts=PTS-STARTPTS[foreground];[background][foreground]overlay=x='if(gte(t,0), 160+(t-0)*200, NAN)':y=main_h/2-overlay_h/2:shortest=0[out]");
            cmd.add("-map");
            cmd.add("[out]");
            cmd.add("-codec:v");
            cmd.add("libx264");
            cmd.add("-preset");
            cmd.add("ultrafast");
            cmd.add("-strict");
            cmd.add("-2");
            cmd.add(output);
            processRunnable(context);

        } else if (side.equals("top")) {
            cmd = new LinkedList<>();
            cmd.add(mFfmpegInstallPath);
            cmd.add("-y");
            cmd.add("-i");
            cmd.add(backpath);
            cmd.add("-i");
            cmd.add(frontpath);
            cmd.add("-filter_complex");
            cmd.add("[0:v]setpts=PTS-STARTPTS[background];[1:v]setpts=PTS-STARTPTS[foreground];[background][foreground]overlay=x=main_w/2-overlay_w/2:y='if(gte(t,0), -(-150+(t-0)*300), NAN)':shortest=0[out]");
            cmd.add("-map");
            cmd.add("[out]");
            cmd.add("-codec:v");
            cmd.add("libx264");
            cmd.add("-preset");
            cmd.add("ultrafast");
            cmd.add("-strict");
            cmd.add("-2");
            cmd.add(output);
            processRunnable(context);

        } else if (side.equals("bottom")) {
            cmd = new LinkedList<>();
            cmd.add(mFfmpegInstallPath);
            cmd.add("-y");
            cmd.add("-i");
            cmd.add(backpath);
            cmd.add("-i");
            cmd.add(frontpath);
            cmd.add("-filter_complex");
            cmd.add("[0:v]setpts=PTS-STARTPTS[background];[1:v]setpts=PTS-STARTPTS[foreground];[background][foreground]overlay=x=main_w/2-overlay_w/2:y='if(gte(t,0), 120+(t-0)*300, NAN)':shortest=0[out]");
            cmd.add("-map");
            cmd.add("[out]");
            cmd.add("-codec:v");
            cmd.add("libx264");
            cmd.add("-preset");
            cmd.add("ultrafast");
            cmd.add("-strict");
            cmd.add("-2");
            cmd.add(output);
            processRunnable(context);

        } else if (side.equals("diagonal")) {
            cmd = new LinkedList<>();
            cmd.add(mFfmpegInstallPath);
            cmd.add("-y");
            cmd.add("-i");
            cmd.add(backpath);
            cmd.add("-i");
            cmd.add(frontpath);
            cmd.add("-filter_complex");
            cmd.add("[0:v]setpts=PTS-STARTPTS[background];[1:v]setpts=PTS-STARTPTS[foreground];[background][foreground]overlay=x=(t*100):y=(t*100):shortest=0[out]");
            cmd.add("-map");
            cmd.add("[out]");
            cmd.add("-codec:v");
            cmd.add("libx264");
            cmd.add("-preset");
            cmd.add("ultrafast");
            cmd.add("-strict");
            cmd.add("-2");
            cmd.add(output);
            processRunnable(context);
        }
    }

    //transition3():Generate Image with Transition Effect between each image
    public void transition3(Context context, String backpath, String frontpath, String output, String side) {
        // Same layout at 120 per second. Only left, right, top and bottom are handled here; any
        // other side, "diagonal" included, builds and runs nothing. Left: x = 160 + 120t, so 280
        // at t=1.
        if (side.equals("left")) {
            cmd = new LinkedList<>();
            cmd.add(mFfmpegInstallPath);
            cmd.add("-y");
            cmd.add("-i");
            cmd.add(backpath);
            cmd.add("-i");
            cmd.add(frontpath);
            cmd.add("-filter_complex");
            cmd.add("[0:v]setpts=PTS-STARTPTS[background];[1:v]setpts=PTS-STARTPTS[foreground];[background][foreground]overlay=x='if(gte(t,0), 160+(t-0)*120, NAN)':y=main_h/2-overlay_h/2:shortest=0[out]");
            cmd.add("-map");
            cmd.add("[out]");
            cmd.add("-codec:v");
            cmd.add("libx264");
            cmd.add("-preset");
            cmd.add("ultrafast");
            cmd.add("-strict");
            cmd.add("-2");
            cmd.add(output);
            processRunnable(context);
        } else if (side.equals("right")) {
            cmd = new LinkedList<>();
            cmd.add(mFfmpegInstallPath);
            cmd.add("-y");
            cmd.add("-i");
            cmd.add(backpath);
            cmd.add("-i");
            cmd.add(frontpath);
            cmd.add("-filter_complex");
            cmd.add("[0:v]setpts=PTS-STARTPTS[background];[1:v]setpts=PTS-STARTPTS[foreground];[background][foreground]overlay=x='if(gte(t,0), -(-160+(t-0)*120), NAN)':y=main_h/2-overlay_h/2:shortest=0[out]");
            cmd.add("-map");
            cmd.add("[out]");
            cmd.add("-codec:v");
            cmd.add("libx264");
            cmd.add("-preset");
            cmd.add("ultrafast");
            cmd.add("-strict");
            cmd.add("-2");
            cmd.add(output);
            processRunnable(context);

        } else if (side.equals("top")) {
            cmd = new LinkedList<>();
            cmd.add(mFfmpegInstallPath);
            cmd.add("-y");
            cmd.add("-i");
            cmd.add(backpath);
            cmd.add("-i");
            cmd.add(frontpath);
            cmd.add("-filter_complex");
            cmd.add("[0:v]setpts=PTS-STARTPTS[background];[1:v]setpts=PTS-STARTPTS[foreground];[background][foreground]overlay=x=main_w/2-overlay_w/2:y='if(gte(t,0), 130+(t-0)*120, NAN)':shortest=0[out]");
            cmd.add("-map");
            cmd.add("[out]");
            cmd.add("-codec:v");
            cmd.add("libx264");
            cmd.add("-preset");
            cmd.add("ultrafast");
            cmd.add("-strict");
            cmd.add("-2");
            cmd.add(output);
            processRunnable(context);

        } else if (side.equals("bottom")) {
            cmd = new LinkedList<>();
            cmd.add(mFfmpegInstallPath);
            cmd.add("-y");
            cmd.add("-i");
            cmd.add(backpath);
            cmd.add("-i");
            cmd.add(frontpath);
            cmd.add("-filter_complex");
            cmd.add("[0:v]setpts=PTS-STARTPTS[background];[1:v]setpts=PTS-STARTPTS[foreground];[background][foreground]overlay=x=main_w/2-overlay_w/2:y='if(gte(t,0), -(-150+(t-0)*120), NAN)':shortest=0[out]");
            cmd.add("-map");
            cmd.add("[out]");
            cmd.add("-codec:v");
            cmd.add("libx264");
            cmd.add("-preset");
            cmd.add("ultrafast");
            cmd.add("-strict");
            cmd.add("-2");
            cmd.add(output);
            processRunnable(context);

        }
    }
    //transition4():Generate Image/video overlay with Transition Effect with different direction
    public void transition4(Context context, String backpath, String frontpath, String output, String side) {
        // Same layout at 80 per second, again only the four sides. Left: x = 180 - 80t, so 100 at
        // t=1.
        if (side.equals("left")) {
            cmd = new LinkedList<>();
            cmd.add(mFfmpegInstallPath);
            cmd.add("-y");
            cmd.add("-i");
            cmd.add(backpath);
            cmd.add("-i");
            cmd.add(frontpath);
            cmd.add("-filter_complex");
            cmd.add("[0:v]setpts=PTS-STARTPTS[background];[1:v]setpts=PTS-STARTPTS[foreground];[background][foreground]overlay=x='if(gte(t,0), -(-180+(t-0)*80), NAN)':y=main_h/2-overlay_h/2:shortest=0[out]");
            cmd.add("-map");
            cmd.add("[out]");
            cmd.add("-codec:v");
            cmd.add("libx264");
            cmd.add("-preset");
            cmd.add("ultrafast");
            cmd.add("-strict");
            cmd.add("-2");
            cmd.add(output);
            processRunnable(context);
        } else if (side.equals("right")) {
            cmd = new LinkedList<>();
            cmd.add(mFfmpegInstallPath);
            cmd.add("-y");
            cmd.add("-i");
            cmd.add(backpath);
            cmd.add("-i");
            cmd.add(frontpath);
            cmd.add("-filter_complex");
            cmd.add("[0:v]setpts=PTS-STARTPTS[background];[1:v]setpts=PTS-STARTPTS[foreground];[background][foreground]overlay=x='if(gte(t,0), 160+(t-0)*80, NAN)':y=main_h/2-overlay_h/2:shortest=0[out]");
            cmd.add("-map");
            cmd.add("[out]");
            cmd.add("-codec:v");
            cmd.add("libx264");
            cmd.add("-preset");
            cmd.add("ultrafast");
            cmd.add("-strict");
            cmd.add("-2");
            cmd.add(output);
            processRunnable(context);

        } else if (side.equals("top")) {
            cmd = new LinkedList<>();
            cmd.add(mFfmpegInstallPath);
            cmd.add("-y");
            cmd.add("-i");
            cmd.add(backpath);
            cmd.add("-i");
            cmd.add(frontpath);
            cmd.add("-filter_complex");
            cmd.add("[0:v]setpts=PTS-STARTPTS[background];[1:v]setpts=PTS-STARTPTS[foreground];[background][foreground]overlay=x=main_w/2-overlay_w/2:y='if(gte(t,0), -(-150+(t-0)*80), NAN)':shortest=0[out]");
            cmd.add("-map");
            cmd.add("[out]");
            cmd.add("-codec:v");
            cmd.add("libx264");
            cmd.add("-preset");
            cmd.add("ultrafast");
            cmd.add("-strict");
            cmd.add("-2");
            cmd.add(output);
            processRunnable(context);

        } else if (side.equals("bottom")) {
            cmd = new LinkedList<>();
            cmd.add(mFfmpegInstallPath);
            cmd.add("-y");
            cmd.add("-i");
            cmd.add(backpath);
            cmd.add("-i");
            cmd.add(frontpath);
            cmd.add("-filter_complex");
            cmd.add("[0:v]setpts=PTS-STARTPTS[background];[1:v]setpts=PTS-STARTPTS[foreground];[background][foreground]overlay=x=main_w/2-overlay_w/2:y='if(gte(t,0), 140+(t-0)*80, NAN)':shortest=0[out]");
            cmd.add("-map");
            cmd.add("[out]");
            cmd.add("-codec:v");
            cmd.add("libx264");
            cmd.add("-preset");
            cmd.add("ultrafast");
            cmd.add("-strict");
            cmd.add("-2");
            cmd.add(output);
            processRunnable(context);

        }
    }
    //transition5(): to overlay images automatically
    public void transition5(Context context, String backpath, String frontpath, String output, String side) {
        // Slowest set, with 30 per second for left and 40 for the other three sides, and only the
        // four sides handled. Left: x = 160 + 30t, so 190 at t=1.
        if (side.equals("left")) {
            cmd = new LinkedList<>();
            cmd.add(mFfmpegInstallPath);
            cmd.add("-y");
            cmd.add("-i");
            cmd.add(backpath);
            cmd.add("-i");
            cmd.add(frontpath);
            cmd.add("-filter_complex");
            cmd.add("[0:v]setpts=PTS-STARTPTS[background];[1:v]setpts=PTS-STARTPTS[foreground];[background][foreground]overlay=x='if(gte(t,0), 160+(t-0)*30, NAN)':y=main_h/2-overlay_h/2:shortest=0[out]");
            cmd.add("-map");
            cmd.add("[out]");
            cmd.add("-codec:v");
            cmd.add("libx264");
            cmd.add("-preset");
            cmd.add("ultrafast");
            cmd.add("-strict");
            cmd.add("-2");
            cmd.add(output);
            processRunnable(context);
        } else if (side.equals("right")) {
            cmd = new LinkedList<>();
            cmd.add(mFfmpegInstallPath);
            cmd.add("-y");
            cmd.add("-i");
            cmd.add(backpath);
            cmd.add("-i");
            cmd.add(frontpath);
            cmd.add("-filter_complex");
            cmd.add("[0:v]setpts=PTS-STARTPTS[background];[1:v]setpts=PTS-STARTPTS[foreground];[background][foreground]overlay=x='if(gte(t,0), -(-160+(t-0)*40), NAN)':y=main_h/2-overlay_h/2:shortest=0[out]");
            cmd.add("-map");
            cmd.add("[out]");
            cmd.add("-codec:v");
            cmd.add("libx264");
            cmd.add("-preset");
            cmd.add("ultrafast");
            cmd.add("-strict");
            cmd.add("-2");
            cmd.add(output);
            processRunnable(context);

        } else if (side.equals("top")) {
            cmd = new LinkedList<>();
            cmd.add(mFfmpegInstallPath);
            cmd.add("-y");
            cmd.add("-i");
            cmd.add(backpath);
            cmd.add("-i");
            cmd.add(frontpath);
            cmd.add("-filter_complex");
            cmd.add("[0:v]setpts=PTS-STARTPTS[background];[1:v]setpts=PTS-STARTPTS[foreground];[background][foreground]overlay=x=main_w/2-overlay_w/2:y='if(gte(t,0), 150+(t-0)*40, NAN)':shortest=0[out]");
            cmd.add("-map");
            cmd.add("[out]");
            cmd.add("-codec:v");
            cmd.add("libx264");
            cmd.add("-preset");
            cmd.add("ultrafast");
            cmd.add("-strict");
            cmd.add("-2");
            cmd.add(output);
            processRunnable(context);

        } else if (side.equals("bottom")) {
            cmd = new LinkedList<>();
            cmd.add(mFfmpegInstallPath);
            cmd.add("-y");
            cmd.add("-i");
            cmd.add(backpath);
            cmd.add("-i");
            cmd.add(frontpath);
            cmd.add("-filter_complex");
            cmd.add("[0:v]setpts=PTS-STARTPTS[background];[1:v]setpts=PTS-STARTPTS[foreground];[background][foreground]overlay=x=main_w/2-overlay_w/2:y='if(gte(t,0), -(-130+(t-0)*40), NAN)':shortest=0[out]");
            cmd.add("-map");
            cmd.add("[out]");
            cmd.add("-codec:v");
            cmd.add("libx264");
            cmd.add("-preset");
            cmd.add("ultrafast");
            cmd.add("-strict");
            cmd.add("-2");
            cmd.add(output);
            processRunnable(context);

        }
    }

    // transition6(): There will no animation. backpath, frontpath(without the alphachannal)
    public void transition6(Context context, String backpath, String frontpath, String output) {
        // Same two-input graph as the transition methods but with a fixed position, so the front
        // input does not move; shortest=0 keeps output until the longer input ends.
        cmd = new LinkedList<>();
        cmd.add(mFfmpegInstallPath);
        cmd.add("-y");
        cmd.add("-i");
        cmd.add(backpath);
        cmd.add("-i");
        cmd.add(frontpath);
        cmd.add("-filter_complex");
        //the second input is overlaid at the center of the first input and the result is named [out]
        cmd.add("[0:v]setpts=PTS-STARTPTS[background];[1:v]setpts=PTS-STARTPTS[foreground];[background][foreground]overlay=x=main_w/2-overlay_w/2:y=main_h/2-overlay_h/2:shortest=0[out]");
        cmd.add("-map");
        cmd.add("[out]");
        cmd.add("-codec:v");
        cmd.add("libx264");
        cmd.add("-preset");
        cmd.add("ultrafast");
        cmd.add("-strict");
        cmd.add("-2");
        cmd.add(output);
        processRunnable(context);
    }

    //transposeVideo() - transpose=1 rotates the video by 90 degrees clockwise.
    public void transposeVideo(Context context, String inputPath, String outpath) {
        // A filter runs, so the video is re-encoded to H.264 while audio is copied unchanged;
        // width and height swap, so a 1920x1080 clip comes out 1080x1920.
        cmd = new LinkedList<>();
        cmd.add(mFfmpegInstallPath);
        cmd.add("-y");
        cmd.add("-i");
        cmd.add(inputPath);
        cmd.add("-vf");
        cmd.add("transpose=1");
        cmd.add("-c:a");
        cmd.add("copy");
        cmd.add("-c:v");
        cmd.add("libx264");
        cmd.add("-preset");
        cmd.add("ultrafast");
        cmd.add("-strict");
        cmd.add("-2");
        cmd.add(outpath);
        processRunnable(context);
    }

    //trimAudio():For trim the audio time From Audio with the provided input format with extension
    public void trimAudio(Context context, String audioPath, int startTime, int endTime, String outPath) {
        if (context == null || audioPath == null || outPath == null) {
            Toast.makeText(context, "Need an input and output filepath!", Toast.LENGTH_SHORT).show();
        }
        // -ss and -t follow -i, so they act on the output: ffmpeg reads from the start and
        // discards audio before the start point. Start 75 and end 120 give -ss 00:01:15 and -t
        // 00:00:45. With -acodec copy nothing is re-encoded, so the cut lands on packet
        // boundaries.
        cmd = new LinkedList<>();
        cmd.add(mFfmpegInstallPath);
        cmd.add("-y");
        cmd.add("-i");
        cmd.add(audioPath);
        cmd.add("-acodec");
        cmd.add("copy");
        cmd.add("-ss");
        cmd.add(getDurationString(startTime));
        cmd.add("-t");
        cmd.add(difference(startTime, endTime));
        cmd.add("-async");
        cmd.add("1");//Stretching / squeezing < n > samples at the beginning of the stream
        cmd.add(outPath);
        processRunnable(context);
    }

    //trimAudioFrmVideo(): Extracts a trimmed mp3 audio track from the input
    public void trimAudioFrmVideo(Context context, String inputFilePath, int startTime, int endTime, String outFilePath) {
        if (context == null || inputFilePath == null || outFilePath == null) {
            Toast.makeText(context, "Need an input and output filepath!", Toast.LENGTH_SHORT).show();
        }
        // Start and length get a ".0" suffix, so 75 and 120 give "00:01:15.0" and "00:00:45.0";
        // -vn drops video and the audio is re-encoded to 64 kbit/s MP3 whatever outFilePath's
        // extension.
        cmd = new LinkedList<>();
        cmd.add(mFfmpegInstallPath);
        cmd.add("-y");
        cmd.add("-i");
        cmd.add(inputFilePath);
        cmd.add("-ss");
        cmd.add(getDurationString(startTime) + ".0");
        cmd.add("-t");
        cmd.add(difference(startTime, endTime) + ".0");
        cmd.add("-vn");
        cmd.add("-acodec");
        cmd.add("libmp3lame");
        cmd.add("-ab");
        cmd.add("64k");
        cmd.add(outFilePath);
        processRunnable(context);
    }

    //trimVideo(): Trims the video; mp4/mkv inputs are stream-copied, others are re-encoded
    public void trimVideo(Context context, String inputVideoFilePath, int startTime, int endTime, String outFilePath) {
        // Output seeking as in trimAudio, since -ss and -t follow -i; -async 1 corrects only the
        // start of the audio timestamps, with no later stretching.
        cmd = new LinkedList<>();
        cmd.add(mFfmpegInstallPath);
        cmd.add("-y");
        cmd.add("-i");
        cmd.add(inputVideoFilePath);
        cmd.add("-ss");
        cmd.add(getDurationString(startTime) + ".0");
        cmd.add("-t");
        cmd.add(difference(startTime, endTime) + ".0");
        cmd.add("-async");
        cmd.add("1");
        // Only .mp4, .MP4, .mkv and .MKV take the stream-copy branch, which re-encodes nothing;
        // any other input is re-encoded to H.264 with the ultrafast preset and stereo 44100 Hz
        // audio at 128 kbit/s.
        if (inputVideoFilePath.endsWith(".mp4") || inputVideoFilePath.endsWith(".MP4") || inputVideoFilePath.endsWith(".mkv") || inputVideoFilePath.endsWith(".MKV")) {
            cmd.add("-acodec");
            cmd.add("copy");
            cmd.add("-vcodec");
            cmd.add("copy");
            cmd.add("-ar");
            cmd.add("44100");
            cmd.add("-ac");
            cmd.add("2");
            cmd.add("-ab");
            cmd.add("128k");
        } else {
            cmd.add("-c:v");
            cmd.add("libx264");
            cmd.add("-preset");
            cmd.add("ultrafast");
            cmd.add("-ar");
            cmd.add("44100");//Audio sampling rate (in Hz)
            cmd.add("-ac");// Number of audio channels
            cmd.add("2");
            cmd.add("-ab");
            cmd.add("128k");
            cmd.add("-strict");
            cmd.add("-2");
        }
        cmd.add(outFilePath);
        processRunnable(context);
    }

    //trimVideo(): Trims and re-encodes the video with an optional video filter; seeking is done before the input
    public void trimVideo(Context context, String inputVideoFilePath, int startTime, int endTime, String filter, String outFilePath) {
        cmd = new LinkedList<>();
        cmd.add(mFfmpegInstallPath);
        cmd.add("-y");
        // -t also sits before -i, so it limits how much input is read: start 10 and end 25 read 15
        // seconds beginning at 00:00:10.0. Video is always re-encoded, which is what lets the
        // optional filter apply.
        cmd.add("-ss");
        cmd.add(getDurationString(startTime) + ".0");
        cmd.add("-t");
        cmd.add(difference(startTime, endTime) + ".0");
        cmd.add("-i");
        cmd.add(inputVideoFilePath);
        // An empty filter string adds no -vf; any other text is passed as one filter chain.
        if (filter.length() != 0) {
            cmd.add("-vf");
            cmd.add(filter);
        }
        // -metadata:s:v rotate=0 sets the rotation tag to 0 on every output video stream, so the
        // output carries no display rotation.
        cmd.add("-metadata:s:v");
        cmd.add("rotate=0");
        cmd.add("-c:v");
        cmd.add("libx264");
        cmd.add("-preset");
        cmd.add("ultrafast");
        cmd.add("-ar");
        cmd.add("44100");//Audio sampling rate (in Hz)
        cmd.add("-ac");// Number of audio channels
        cmd.add("2");
        cmd.add("-ab");
        cmd.add("128k");
        cmd.add("-strict");
        cmd.add("-2");
        cmd.add(outFilePath);
        processRunnable(context);
    }

    //vid_imge_frmerate(): Writes up to 300 frames of the video to the output.
    public void vid_imge_frmerate(Context context, String videoPath, String outpath) {
        if (context == null || videoPath == null || outpath == null) {
            Toast.makeText(context, "Need an input and output filepath!", Toast.LENGTH_SHORT).show();
        }
        // No rate or size is forced, unlike sample_imge_frmerate, so frames keep the input's rate
        // and size; the -ss value is getDurationString(0), the start of the file.
        cmd = new LinkedList<>();
        cmd.add(mFfmpegInstallPath);
        cmd.add("-y");
        cmd.add("-i");
        cmd.add(videoPath);
        cmd.add("-vframes");
        cmd.add("300");
        cmd.add("-ss");
        cmd.add(getDurationString(0) + ".0");
        cmd.add(outpath);
        processRunnable(context);
    }

    // videoConverter() : 3gp to avi uses avi output settings, every other conversion is re-encoded with libx264 and aac
    public void videoConverter(Context context, String inputFilePath, String outputPath) {
        cmd = new LinkedList<>();
        cmd.add(mFfmpegInstallPath);
        cmd.add("-y");
        cmd.add("-i");
        cmd.add(inputFilePath);
        // Both tests accept only all-lower or all-upper extensions. For .3gp to .avi, -f avi
        // forces the container and the video gets 700 kbit/s with -qscale 0 using the extension's
        // default encoders; every other pair is re-encoded to H.264 and AAC at 128 kbit/s and
        // 44100 Hz.
        if ((inputFilePath.endsWith(".3gp") || inputFilePath.endsWith(".3GP")) && (outputPath.endsWith(".avi") || outputPath.endsWith(".AVI"))) {
            cmd.add("-f");
            cmd.add("avi");
            cmd.add("-b:v");
            cmd.add("700k");//-b: Bit rate of video content
            cmd.add("-qscale");// VBR(Variable Bit-rate)
            cmd.add("0");
            cmd.add("-ab");
            cmd.add("128k");
            cmd.add("-ar");
            cmd.add("44100");
        } else {
            cmd.add("-c:v");
            cmd.add("libx264");
            cmd.add("-preset");
            cmd.add("ultrafast");
            cmd.add("-ar");
            cmd.add("44100");//Audio sampling rate (in Hz)
            cmd.add("-c:a");
            cmd.add("aac");
            cmd.add("-ab");
            cmd.add("128k");
        }
        cmd.add("-strict");
        cmd.add("-2");
        cmd.add(outputPath);
        processRunnable(context);
    }

    // Combines the two inputs into the output file, copying the audio stream
    public void videoFrmAud_Images(Context context, String videoPath, String audioPath, String outpath) {
        if (context == null || videoPath == null || audioPath == null || outpath == null) {
            Toast.makeText(context, "Need an input and output filepath!", Toast.LENGTH_SHORT).show();
        }
        // No -map, so ffmpeg's default selection picks one video and one audio stream across both
        // inputs; the chosen audio is copied and the video gets the output's default encoder. When
        // the video input is silent, the audio comes from audioPath.
        cmd = new LinkedList<>();
        cmd.add(mFfmpegInstallPath);
        cmd.add("-y");
        cmd.add("-i");
        cmd.add(videoPath);
        cmd.add("-i");
        cmd.add(audioPath);
        cmd.add("-acodec");
        cmd.add("copy");
        cmd.add(outpath);
        processRunnable(context);
    }

    //videoGallery(): The inputs are passed in the same order, upper left, upper right, lower left, lower right
    public void videoGallery(Context context, String input1, String input2, String input3, String input4, String outputPath) {
        if (context == null || input1 == null || input2 == null || input3 == null || input4 == null || outputPath == null) {
            Toast.makeText(context, "Need an input and output filepath!", Toast.LENGTH_SHORT).show();
        }
        cmd = new LinkedList<>();
        cmd.add(mFfmpegInstallPath);
        cmd.add("-y");
        cmd.add("-i");
        cmd.add(input1);
        cmd.add("-i");
        cmd.add(input2);
        cmd.add("-i");
        cmd.add(input3);
        cmd.add("-i");
        cmd.add(input4);
        // Each input needs a video stream, read as [0:v] to [3:v]. Tile offsets follow from
        // halving 640x480: upper right at x=320, lower left at y=240, lower right at both; every
        // input is squeezed to 320x240 whatever its aspect ratio.
        cmd.add("-filter_complex");
        // nullsrc gives a 640x480 base; each input is scaled to 320x240 and overlaid on one quadrant
        cmd.add("nullsrc=size=640x480 [base];[0:v] setpts=PTS-STARTPTS, scale=320x240 [upperleft];[1:v] setpts=PTS-STARTPTS, " +
                "scale=320x240 [upperright];[2:v] setpts=PTS-STARTPTS, scale=320x240 [lowerleft];[3:v] setpts=PTS-STARTPTS, " +
                "scale=320x240 [lowerright];[base][upperleft] overlay=shortest=1 [tmp1];[tmp1][upperright] overlay=shortest=1:x=320 [tmp2];" +
                "[tmp2][lowerleft] overlay=shortest=1:y=240 [tmp3];[tmp3][lowerright] overlay=shortest=1:x=320:y=240");
        // nullsrc has no end of its own, so -shortest together with each overlay's shortest=1 is
        // what ends the grid, when the shortest of the four clips ends.
        cmd.add("-shortest");
        cmd.add(outputPath);
        processRunnable(context);
    }

    /**
     * Extracts 20 images per second from the first sec seconds: sec 10 gives -t 00:00:10.0 and
     * about 200 images. image2 names the files from a pattern in outputPath, so frame%03d.jpg
     * gives frame001.jpg, frame002.jpg and so on.
     */
    public void videoToImages(Context context, String filePath, int sec, String outputPath) {
        if (context == null | filePath == null | outputPath == null) {
            Toast.makeText(context, "Need an input and output filepath!", Toast.LENGTH_SHORT).show();
        }
        cmd = new LinkedList<>();
        cmd.add(mFfmpegInstallPath);
        cmd.add("-y");
        cmd.add("-i");
        cmd.add(filePath);
        cmd.add("-t");
        cmd.add(getDurationString(sec) + ".0");
        cmd.add("-f");
        cmd.add("image2");
        cmd.add("-vf");
        cmd.add("fps=fps=20");
        cmd.add("-preset");
        cmd.add("ultrafast");
        cmd.add(outputPath);
        processRunnable(context);
    }

    //videoToImages() : Convert Video to Image
    public void videoToImages(Context context, String inputFilePath, String outputPath) {
        if (context == null | inputFilePath == null | outputPath == null) {
            Toast.makeText(context, "Need an input and output filepath!", Toast.LENGTH_SHORT).show();
        }
        // Takes 25 images per second across the whole input, named from the pattern in outputPath,
        // so a 4 second clip gives about 100 files.
        cmd = new LinkedList<>();
        cmd.add(mFfmpegInstallPath);
        cmd.add("-y");
        cmd.add("-i");
        cmd.add(inputFilePath);
        cmd.add("-f");
        cmd.add("image2");
        cmd.add("-vf");
        cmd.add("fps=fps=25");
        cmd.add(outputPath);
        processRunnable(context);
    }

    //volumeEditing(): Applies the volume filter with the given value to the first endTime seconds of the input
    public void volumeEditing(Context context, String inputFilePath, String outPath, String volume, int startTime, int endTime) {
        // -ss and -t come before -i, so they limit what is read from the input: the start is
        // 00:00:00 and the length is endTime seconds, so 30 gives "00:00:30". The volume text goes
        // into the -af filter as is, so "0.5" halves the level, "2" doubles it and "6dB" is also
        // accepted.
        cmd = new LinkedList<>();
        cmd.add(mFfmpegInstallPath);
        cmd.add("-ss");
        cmd.add(getDurationString(0));
        cmd.add("-t");
        cmd.add(getDurationString(endTime));
        cmd.add("-y");
        cmd.add("-i");
        cmd.add(inputFilePath);
        cmd.add("-vcodec");
        cmd.add("copy");
        cmd.add("-af");
        cmd.add("volume=" + volume);
        cmd.add("-c:v");
        cmd.add("libx264");
        cmd.add("-preset");
        cmd.add("ultrafast");
        cmd.add("-ar");
        cmd.add("44100");//Audio sampling rate (in Hz)
        cmd.add("-ac");//Number of audio channels.
        cmd.add("2");
        cmd.add("-b:a");
        cmd.add("128k");
        cmd.add("-strict");
        cmd.add("-2");
        cmd.add(outPath);
        processRunnable(context);
    }

    //watermark() Use the movie source to load png and the overlay filter to place it, the logo will be placed on the upper left corner and The name of the video file to open
    public void watermark(Context context, String inputFilePath, String watermarkFilePath, String outPath) {
        if (context == null || inputFilePath == null || watermarkFilePath == null || outPath == null) {
            Toast.makeText(context, "Need an input and output filepath!", Toast.LENGTH_SHORT).show();
        }
        // The watermark file is opened inside the -vf graph, not as an -i input; [in] is the main
        // video and [out] the filtered result. A filter runs, so the video is re-encoded with the
        // encoder chosen by the output extension.
        cmd = new LinkedList<>();
        cmd.add(mFfmpegInstallPath);
        cmd.add("-y");
        cmd.add("-i");
        cmd.add(inputFilePath);
        cmd.add("-vf");
        cmd.add("movie=" + watermarkFilePath + " [watermark]; [in][watermark] overlay=10:10 [out]");
        cmd.add(outPath);
        processRunnable(context);
    }

    //watemark() : With selection position
    public void watermark(Context context, String inputPath, String watermark, String outpath, int time, String focusIcon, String position) {
        String extraFilter;
        cmd = new LinkedList<>();
        cmd.add(mFfmpegInstallPath);
        cmd.add("-y");
        cmd.add("-i");
        cmd.add(inputPath);
        cmd.add("-i");
        cmd.add(watermark);
        // A non-empty focusIcon becomes the head of the chain with a trailing comma, so
        // "scale=100:-1" with bottom-left gives "scale=100:-1,overlay=10:main_h-overlay_h-10".
        if (focusIcon.length() != 0) {
            extraFilter = focusIcon + ",";//extra filter placed before the overlay
        } else {
            extraFilter = "";
        }
        // Corner offsets keep a 10 pixel margin: on a 1280x720 video with a 200x100 logo,
        // bottom-right places it at 1280-200-10 = 1070 and 720-100-10 = 610. A position outside
        // the five names adds no filter, and the command still runs with both inputs but no
        // overlay.
        if (position.equals("center")) {//For both logo and layer placed in the center of the screen
            cmd.add("-filter_complex");
            cmd.add(extraFilter + "overlay=main_w/2-overlay_w/2:main_h/2-overlay_h/2");
        } else if (position.equals("bottom-right")) {
            cmd.add("-filter_complex");
            cmd.add(extraFilter + "overlay=main_w-overlay_w-10:main_h-overlay_h-10");
        } else if (position.equals("bottom-left")) {
            cmd.add("-filter_complex");
            cmd.add(extraFilter + "overlay=10:main_h-overlay_h-10");
        } else if (position.equals("top-right")) {//Top right corner
            cmd.add("-filter_complex");
            cmd.add(extraFilter + "overlay=main_w-overlay_w-10:10");
        } else if (position.equals("top-left")) {//Top left corner
            cmd.add("-filter_complex");
            cmd.add(extraFilter + "overlay=10:10");
        }
        // This length has no ".0" suffix, so 20 gives "00:00:20".
        cmd.add("-t");
        cmd.add(getDurationString(time));
        // Case-sensitive .mp4 test: there audio is copied and the video encoder is left to
        // ffmpeg's default for the extension; other inputs get H.264 and stereo 44100 Hz audio at
        // 128 kbit/s.
        if (inputPath.endsWith(".mp4")) {
            cmd.add("-c:a");
            cmd.add("copy");
            cmd.add("-preset");
            cmd.add("ultrafast");
        } else {
            cmd.add("-c:v");
            cmd.add("libx264");
            cmd.add("-preset");
            cmd.add("ultrafast");
            cmd.add("-ar");
            cmd.add("44100");
            cmd.add("-ac");
            cmd.add("2");
            cmd.add("-ab");
            cmd.add("128k");
        }
        cmd.add("-strict");
        cmd.add("-2");
        cmd.add(outpath);
        processRunnable(context);
    }

    /**
     * Center passes the watermark as a second -i input and uses -filter_complex; the four corners
     * load it through a movie source in -vf instead, with the same 10 pixel margins as the
     * seven-argument overload. Any other position returns before a command is built or run.
     */
    public void watermark(Context context, String inputFilePath, String watermarkFilePath, String outPath, String position) {

        if (context == null || inputFilePath == null || watermarkFilePath == null || outPath == null) {

            Toast.makeText(context, "Need an input and output filepath!", Toast.LENGTH_SHORT).show();

        }

        if (position.equals("center")) {
            cmd = new LinkedList<>();
            cmd.add(mFfmpegInstallPath);
            cmd.add("-y");
            cmd.add("-i");
            cmd.add(inputFilePath);
            cmd.add("-i");
            cmd.add(watermarkFilePath);
            cmd.add("-filter_complex");
            cmd.add("overlay=main_w/2-overlay_w/2:main_h/2-overlay_h/2");

        } else if (position.equals("top-left")) {
            cmd = new LinkedList<>();
            cmd.add(mFfmpegInstallPath);
            cmd.add("-y");
            cmd.add("-i");
            cmd.add(inputFilePath);
            cmd.add("-vf");
            cmd.add("movie=" + watermarkFilePath + " [watermark]; [in][watermark] overlay=10:10 [out]");

        } else if (position.equals("top-right")) {
            cmd = new LinkedList<>();
            cmd.add(mFfmpegInstallPath);
            cmd.add("-y");
            cmd.add("-i");
            cmd.add(inputFilePath);
            cmd.add("-vf");
            cmd.add("movie=" + watermarkFilePath + " [watermark]; [in][watermark] overlay=main_w-overlay_w-10:10 [out]");

        } else if (position.equals("bottom-left")) {
            cmd = new LinkedList<>();
            cmd.add(mFfmpegInstallPath);
            cmd.add("-y");
            cmd.add("-i");
            cmd.add(inputFilePath);
            cmd.add("-vf");
            cmd.add("movie=" + watermarkFilePath + " [watermark]; [in][watermark] overlay=10:main_h-overlay_h-10 [out]");

        } else if (position.equals("bottom-right")) {
            cmd = new LinkedList<>();
            cmd.add(mFfmpegInstallPath);
            cmd.add("-y");
            cmd.add("-i");
            cmd.add(inputFilePath);
            cmd.add("-vf");
            cmd.add("movie=" + watermarkFilePath + " [watermark]; [in][watermark] overlay=main_w-overlay_w-10:main_h-overlay_h-10 [out]");

        } else {
            return;
        }
        // Reached only after one of the five branches, each of which has already put a fresh list
        // in cmd.
        cmd.add(outPath);
        processRunnable(context);
    }
}
