/*
 * Runs a pooled decoder that holds 10 input buffers and 2 output buffers. A caller takes one input
 * with dequeueInputBuffer, fills it and hands it back with queueInputBuffer, which either recycles
 * it or adds it to a priority queue ordered by DecoderInputBuffer.compareTo. dequeueOutputBuffer
 * drains that queue up to playbackPositionUs and hands each input to the subclass's decode;
 * isDecodeOnly then decides whether the input yields an output buffer. A caller returns an output
 * buffer by calling its release, which finds this decoder through a CallbackAdapter. Only one
 * input may be out at a time, and flush puts every input back in the pool.
 */
package app.decoder;

import decoding.BufferDecoder;
import decoding.DecodeException;
import decoding.InputBuffer;
import decoding.OutputBuffer;

import util.ColorParser;

import java.util.ArrayDeque;
import java.util.PriorityQueue;

public abstract class BaseDecoder implements BufferDecoder {

    /**
     * Stamped on each queued input and then incremented, so inputs with equal timestamps keep
     * their arrival order; flush resets it to 0.
     */
    public long nextSequence;
    /**
     * Inputs stamped earlier than this are recycled without decoding, except while it holds the
     * constructor's sentinel value, which turns that filter off.
     */
    public long outputStartTimeUs;
    /**
     * Upper time bound for dequeueOutputBuffer: a queued input with a later timeUs stays in the
     * queue.
     */
    public long playbackPositionUs;
    public final ArrayDeque<DecoderInputBuffer> availableInputBuffers;
    public final ArrayDeque<OutputBuffer> availableOutputBuffers;
    public final PriorityQueue<DecoderInputBuffer> queuedInputBuffers;
    /**
     * The single input handed out by dequeueInputBuffer and not yet queued; it is null while no
     * input is out.
     */
    public DecoderInputBuffer dequeuedInputBuffer;

    /**
     * The pool sizes cap the work in flight: at most 10 inputs can be queued or out, and a caller
     * can hold at most 2 outputs before dequeueOutputBuffer returns null.
     */
    public BaseDecoder() {
        this.availableInputBuffers = new ArrayDeque();
        int size = 10;
        int position = 0;
        for (; position < size; position++) {
            DecoderInputBuffer buffer = new DecoderInputBuffer();
            this.availableInputBuffers.add(buffer);
        }

        this.availableOutputBuffers = new ArrayDeque();
        int outputSize = 2;
        int outputPosition = 0;
        for (; outputPosition < outputSize; outputPosition++) {
            // Each output buffer gets its own adapter whose latch is this decoder, which
            // DecoderOutputBuffer.release reads to find the pool to return to.
            CallbackAdapter owner = new CallbackAdapter(this);
            DecoderOutputBuffer buffer = new DecoderOutputBuffer();
            buffer.owner = owner;
            this.availableOutputBuffers.add(buffer);
        }

        this.queuedInputBuffers = new PriorityQueue();
        // Starting at the sentinel means queueInputBuffer drops nothing until setOutputStartTimeUs
        // stores another value.
        this.outputStartTimeUs = -9223372036854775807L;
    }

    @Override
    public final void queueInputBuffer(InputBuffer inputBuffer) throws buffers.BufferException {
        // Only the buffer last returned by dequeueInputBuffer may be queued; passing any other
        // buffer fails the argument check.
        validation.Checks.checkArgument(inputBuffer == this.dequeuedInputBuffer);
        DecoderInputBuffer buffer = (DecoderInputBuffer) inputBuffer;
        // Example: with outputStartTimeUs 1000, an input at timeUs 500 is cleared and returned to
        // the pool without being decoded, while one at 1000 is queued.
        if (this.outputStartTimeUs != -9223372036854775807L && buffer.timeUs < this.outputStartTimeUs) {
            buffer.clear();
            this.availableInputBuffers.add(buffer);
        } else {
            // Post-increment gives the first queued buffer sequence 0, then 1, and so on;
            // compareTo falls back to this number when timestamps are equal.
            buffer.sequenceNumber = this.nextSequence++;
            this.queuedInputBuffers.add(buffer);
        }

        // Cleared on both paths so that the next dequeueInputBuffer passes its state check.
        this.dequeuedInputBuffer = null;
    }

    @Override
    public final void setPositionUs(long playbackPositionUs) {
        this.playbackPositionUs = playbackPositionUs;
    }

    @Override
    public final void setOutputStartTimeUs(long outputStartTimeUs) {
        this.outputStartTimeUs = outputStartTimeUs;
    }

    @Override
    public final Object dequeueInputBuffer() throws buffers.BufferException {
        // The previous buffer must be queued before another is requested; a second call while one
        // is still out fails this check.
        validation.Checks.checkState(this.dequeuedInputBuffer == null);
        if (this.availableInputBuffers.isEmpty()) {
            // Returns null rather than throwing when all 10 inputs are queued or out.
            return null;
        } else {
            this.dequeuedInputBuffer = this.availableInputBuffers.pollFirst();
            return this.dequeuedInputBuffer;
        }
    }

    @Override
    public void flush() {
        this.nextSequence = 0L;
        this.playbackPositionUs = 0L;

        while (!this.queuedInputBuffers.isEmpty()) {
            DecoderInputBuffer buffer = this.queuedInputBuffers.poll();
            int requested = ColorParser.defaultValue;
            buffer.clear();
            this.availableInputBuffers.add(buffer);
        }

        if (this.dequeuedInputBuffer != null) {
            DecoderInputBuffer buffer = this.dequeuedInputBuffer;
            buffer.clear();
            this.availableInputBuffers.add(buffer);
            // Clearing this lets dequeueInputBuffer succeed again, and a later queueInputBuffer
            // with the old buffer fails its argument check.
            this.dequeuedInputBuffer = null;
        }

    }

    @Override
    public void release() {
    }

    @Override
    public OutputBuffer dequeueOutputBuffer() throws DecodeException {
        if (!this.availableOutputBuffers.isEmpty()) {
            do {
                if (this.queuedInputBuffers.isEmpty()) {
                    return null;
                }

                DecoderInputBuffer inputBuffer = this.queuedInputBuffers.peek();
                int requested = ColorParser.defaultValue;
                // Example: with playbackPositionUs 2000, a head input at 2500 stays queued and
                // null is returned, while one at 2000 is taken.
                if (inputBuffer.timeUs > this.playbackPositionUs) {
                    return null;
                }

                inputBuffer = this.queuedInputBuffers.poll();
                // An input with flag 4 is not decoded; the flag is copied onto a fresh output that
                // is returned at once. Because compareTo sorts such inputs after all others, they
                // come out last.
                if (inputBuffer.hasFlag(4)) {
                    OutputBuffer outputBuffer = this.availableOutputBuffers.pollFirst();
                    outputBuffer.addFlag(4);
                    inputBuffer.clear();
                    this.availableInputBuffers.add(inputBuffer);
                    return outputBuffer;
                }

                // When isDecodeOnly returns false after decode, no output is made and the loop
                // goes on to the next queued input.
                this.decode(inputBuffer);
                if (this.isDecodeOnly()) {
                    // The subclass builds the content; the output takes the input's timeUs as both
                    // its timeUs and its offsetUs.
                    BufferList exception = this.createDecoderException();
                    OutputBuffer outputBuffer = this.availableOutputBuffers.pollFirst();
                    long timeUs = inputBuffer.timeUs;
                    outputBuffer.timeUs = timeUs;
                    outputBuffer.content = exception;
                    outputBuffer.offsetUs = timeUs;
                    // The input is cleared only after its timeUs has been copied into the output.
                    inputBuffer.clear();
                    this.availableInputBuffers.add(inputBuffer);
                    return outputBuffer;
                }

                inputBuffer.clear();
                this.availableInputBuffers.add(inputBuffer);
            } while (true);
        } else {
            return null;
        }
    }

    public abstract BufferList createDecoderException();

    public abstract void decode(DecoderInputBuffer decoderInputBuffer);

    public abstract boolean isDecodeOnly();

    /**
     * An output buffer that goes back, cleared, into its decoder's availableOutputBuffers on
     * release, which frees a slot for dequeueOutputBuffer.
     */
    public static final class DecoderOutputBuffer extends OutputBuffer {

        public CallbackAdapter owner;

        public DecoderOutputBuffer() {
        }

        @Override
        public final void release() {
            BaseDecoder delegate = (BaseDecoder) owner.latch;
            clear();
            delegate.availableOutputBuffers.add(this);
        }
    }

    /**
     * Priority-queue order: buffers without flag 4 come before buffers with it, then ascending
     * timeUs, then ascending sequenceNumber. Example: (time 100, seq 3) comes before (time 100,
     * seq 5), which comes before (time 200, seq 1).
     */
    public static final class DecoderInputBuffer extends InputBuffer implements Comparable {

        public long sequenceNumber;

        @Override
        public final int compareTo(Object obj) {
            DecoderInputBuffer inputBuffer = (DecoderInputBuffer) obj;
            if (this.hasFlag(4) != inputBuffer.hasFlag(4)) {
                return this.hasFlag(4) ? 1 : -1;
            }

            long delta1 = this.timeUs - inputBuffer.timeUs;
            if (delta1 == 0L) {
                delta1 = sequenceNumber - inputBuffer.sequenceNumber;
                if (delta1 == 0L) {
                    return 0;
                }
            }

            // Only the sign of the difference is returned, never its size.
            return delta1 > 0L ? 1 : -1;
        }
    }
}
