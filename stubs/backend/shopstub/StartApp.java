/*
 * Stand-in for the device: starts the app as its host would (README's start command) and prints
 * what the home screen shows. Written for this project.
 */
package shopstub;

import android.app.Activity;
import android.widget.GridView;

import com.velvetor.zookparts.R;
import com.velvetor.zookparts.activity.MainTabActivity;
import com.velvetor.zookparts.adapter.HomePageGridViewAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        System.out.println("backend stand-in at " + Host.backend().baseUrl());
        MainTabActivity main = Host.launch();
        final Activity home = Host.currentTab(main);
        Host.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                GridView grid = (GridView) home.findViewById(R.id.gird_hot);
                return grid.getAdapter() instanceof HomePageGridViewAdapter;
            }
        });
        System.out.println("== " + home.getClass().getSimpleName() + " ==");
        System.out.print(Host.screen(home));
    }
}
