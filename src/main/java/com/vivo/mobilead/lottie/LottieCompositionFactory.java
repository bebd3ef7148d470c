package com.vivo.mobilead.lottie;

import com.airbnb.lottie.LottieResult;

import java.io.InputStream;
import java.util.zip.ZipInputStream;

/**
 * Parses Lottie animations from a JSON or zip stream with com.airbnb.lottie.LottieCompositionFactory.
 */
public class LottieCompositionFactory {
    private LottieCompositionFactory() {
    }

    public static LottieTask<LottieComposition> fromJsonInputStream(InputStream stream, String cacheKey) {
        // The parse runs inside the task, not in this call, so the stream must stay open until the
        // task has run.
        return new LottieTask<>(() -> wrap(com.airbnb.lottie.LottieCompositionFactory.fromJsonInputStreamSync(stream, cacheKey)));
    }

    public static LottieTask<LottieComposition> fromZipStream(ZipInputStream stream, String cacheKey) {
        return new LottieTask<>(() -> wrap(com.airbnb.lottie.LottieCompositionFactory.fromZipStreamSync(stream, cacheKey)));
    }

    private static LottieResult<LottieComposition> wrap(LottieResult<com.airbnb.lottie.LottieComposition> result) {
        // A result holds either a value or an exception: the value is wrapped in this package's
        // type, and a failure passes on its exception unchanged.
        return result.getValue() != null ? new LottieResult<>(new LottieComposition(result.getValue()))
                : new LottieResult<>(result.getException());
    }
}
