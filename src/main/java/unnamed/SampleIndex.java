/*
 * Indexes the samples of one stream: addSample records a time value and the chunk counter current
 * at that moment in two parallel arrays. setSampleSize followed by repeated writeSampleData calls
 * copies one sample's bytes to the TrackOutput, emits its metadata once all bytes have arrived,
 * and advances currentSampleIndex. Times come from sample indices through durationUs and
 * timescale, and seeking maps a time back to a chunk through binary searches over the arrays.
 */
package unnamed;

import com.google.android.exoplayer2.extractor.TrackOutput;

import java.io.IOException;
import java.util.Arrays;

public final class SampleIndex {
    public static final int INITIAL_CAPACITY = 512;
    public static final int TYPE_FLAG_A = 1651965952;
    public static final int TYPE_FLAG_B = 1650720768;
    public static final int TYPE_FLAG_C = 1667497984;
    /**
     * Parallel to timesUs; since currentChunk only ever increases, entries are non-decreasing,
     * which the binary searches rely on.
     */
    public int[] chunkIndices;
    public int currentChunk;
    public int currentSampleIndex;
    public final long durationUs;
    public int pendingSize;
    public final int primaryType;
    public int remainingBytes;
    public int sampleCount;
    public final int secondaryType;
    public final int timescale;
    public long[] timesUs;
    public final TrackOutput trackOutput;

    // Two ASCII digits of the number in the low bytes, combined with the type tag in the high bytes.
    public static int makeTypeCode(int fourCC, int type) {
        // For fourCC 12: (2 + 48) << 8 is 12800 and 1 + 48 is 49, giving 12849 before the tag is
        // OR-ed in; values above 99 put a non-digit in the low byte.
        return (fourCC % 10 + 48) << 8 | (fourCC / 10 + 48) | type;
    }

    public SampleIndex(int fourCC, int mediaType, long durationUs, int timescale, TrackOutput trackOutput) {
        // Only media types 1 and 2 are accepted: 2 gets the C tag plus a B secondary code, while 1
        // gets the A tag and a secondary of -1.
        Assertions.checkArgument(mediaType == 1 || mediaType == 2);
        this.durationUs = durationUs;
        this.timescale = timescale;
        this.trackOutput = trackOutput;
        this.primaryType = makeTypeCode(fourCC, mediaType == 2 ? TYPE_FLAG_C : TYPE_FLAG_A);
        this.secondaryType = mediaType == 2 ? makeTypeCode(fourCC, TYPE_FLAG_B) : -1;
        this.timesUs = new long[512];
        this.chunkIndices = new int[512];
    }

    public void setSampleSize(int sampleSize) {
        this.remainingBytes = sampleSize;
        this.pendingSize = sampleSize;
    }

    public void addSample(long presentationTimeUs) {
        // Grows both arrays by half when full: 512 becomes 768, then 1152.
        if (this.sampleCount == this.chunkIndices.length) {
            this.timesUs = Arrays.copyOf(this.timesUs, (this.timesUs.length * 3) / 2);
            this.chunkIndices = Arrays.copyOf(this.chunkIndices, (this.chunkIndices.length * 3) / 2);
        }
        this.timesUs[this.sampleCount] = presentationTimeUs;
        this.chunkIndices[this.sampleCount] = this.currentChunk;
        this.sampleCount++;
    }

    public void seekToTime(long timeUs) {
        if (this.sampleCount == 0) {
            this.currentSampleIndex = 0;
        } else {
            // The floor search picks the last stored time not after timeUs, and the sample index
            // becomes that entry's chunk value, not its array position.
            this.currentSampleIndex = this.chunkIndices[SearchUtil.binarySearchLongFloor(this.timesUs, timeUs, true, true)];
        }
    }

    public SeekMap.SeekPoints getSeekPoints(long timeUs) {
        // Example: durationUs 1,000,000 and timescale 25 give 40,000 us per sample, so a timeUs of
        // 100,000 maps to 2.
        int sampleChunk = (int) (timeUs / getSampleDurationUs());
        int chunk = SearchUtil.binarySearchIntFloor(this.chunkIndices, sampleChunk, true, true);
        // An exact match yields one seek point; otherwise the floor entry and the next one bracket
        // the time, unless the floor is the last slot.
        if (this.chunkIndices[chunk] == sampleChunk) {
            return new SeekMap.SeekPoints(getSeekPoint(chunk));
        }
        SeekPoint first = getSeekPoint(chunk);
        int secondChunk = chunk + 1;
        if (secondChunk < this.timesUs.length) {
            return new SeekMap.SeekPoints(first, getSeekPoint(secondChunk));
        }
        return new SeekMap.SeekPoints(first);
    }

    public final SeekPoint getSeekPoint(int index) {
        return new SeekPoint(this.chunkIndices[index] * getSampleDurationUs(), this.timesUs[index]);
    }

    public boolean writeSampleData(ExtractorInput input) throws IOException {
        // sampleData can append fewer bytes than asked, so this is called again until
        // remainingBytes reaches 0.
        this.remainingBytes -= this.trackOutput.sampleData(input, this.remainingBytes, false);
        boolean samplesEnded = this.remainingBytes == 0;
        if (samplesEnded) {
            // A zero-size sample sends no metadata but still advances the index.
            if (this.pendingSize > 0) {
                this.trackOutput.sampleMetadata(getCurrentTimeUs(), isKeyframe() ? 1 : 0, this.pendingSize, 0, null);
            }
            moveToNextSample();
        }
        return samplesEnded;
    }

    public void trimToSize() {
        this.timesUs = Arrays.copyOf(this.timesUs, this.sampleCount);
        this.chunkIndices = Arrays.copyOf(this.chunkIndices, this.sampleCount);
    }

    public void moveToNextSample() {
        this.currentSampleIndex++;
    }

    public boolean isTypeA() {
        return (this.primaryType & TYPE_FLAG_A) == TYPE_FLAG_A;
    }

    public boolean isTypeC() {
        return (this.primaryType & TYPE_FLAG_C) == TYPE_FLAG_C;
    }

    public boolean matchesType(int type) {
        return this.primaryType == type || this.secondaryType == type;
    }

    public void incrementChunk() {
        this.currentChunk++;
    }

    public boolean isKeyframe() {
        // True when currentSampleIndex equals one of the stored chunk values.
        return Arrays.binarySearch(this.chunkIndices, this.currentSampleIndex) >= 0;
    }

    public long getCurrentTimeUs() {
        return sampleToUs(this.currentSampleIndex);
    }

    public long getSampleDurationUs() {
        return sampleToUs(1);
    }

    public final long sampleToUs(int sampleIndex) {
        return (this.durationUs * sampleIndex) / this.timescale;
    }
}
