package pelbelia.myapplication;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.soloader.SoLoader;

import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

/**
 * The host's part. External storage stays at one place for the whole run, as on a device (the
 * app reads it once), and starts empty. Fresco's native code is absent under Robolectric, so
 * SoLoader is put in test mode before the app's own start, and Fresco then does without it.
 */
public class HostApplication extends MyApplication {
    @Override
    public void onCreate() {
        // Delete and recreate the folder so each application start begins with empty external
        // storage, whatever an earlier run left in it.
        Path storage = new File("target/external-storage").getAbsoluteFile().toPath();
        try {
            if (Files.exists(storage)) {
                try (Stream<Path> paths = Files.walk(storage)) {
                    // Reverse path order removes each child before its folder, because File.delete
                    // fails on a folder that is not empty.
                    paths.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
                }
            }
            Files.createDirectories(storage);
        } catch (java.io.IOException e) {
            // Wrapped because onCreate cannot throw a checked exception.
            throw new IllegalStateException(e);
        }
        ShadowEnvironment.setExternalStorageDirectory(storage);
        SoLoader.setInTestMode();
        super.onCreate();
        // BUFFER_MEMORY keeps the pool's chunks in Java byte buffers rather than native memory.
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .experiment().setNativeCodeDisabled(true)
                .build());
    }
}
