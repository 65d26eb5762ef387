package pelbelia.myapplication;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

/**
 * The start: mvn -B test -Dtest=Start -Dimages=FOLDER copies the folder's images, with their
 * sub-folders, into external storage, starts the app on them, writes its window to
 * target/screens/main.png and prints the label of each group on screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        String images = System.getProperty("images");
        // Without -Dimages the test only prints the usage line and passes.
        if (images == null) {
            System.out.println("Usage: mvn -B test -Dtest=Start -Dimages=<folder of images>");
            return;
        }
        Gallery.host();
        Path from = new File(images).toPath().toAbsolutePath();
        Path to = Environment.getExternalStorageDirectory().toPath();
        try (Stream<Path> paths = Files.walk(from)) {
            // A for-each over the stream, unlike forEach with a lambda, lets the checked
            // IOException from copying propagate.
            for (Path path : (Iterable<Path>) paths::iterator) {
                if (Files.isRegularFile(path)) {
                    // The relative path keeps the sub-folders, so folder groups show their own
                    // names.
                    Path target = to.resolve(from.relativize(path).toString());
                    Files.createDirectories(target.getParent());
                    // Without REPLACE_EXISTING, a file already at the target makes this throw
                    // FileAlreadyExistsException.
                    Files.copy(path, target, StandardCopyOption.COPY_ATTRIBUTES);
                }
            }
        }
        MainActivity main = Gallery.startMain();
        Gallery.screenshot(main, new File("target/screens/main.png"));
        for (String label : Gallery.labels(main)) {
            System.out.println(label);
        }
        System.out.println("Screenshot: target/screens/main.png");
    }
}
