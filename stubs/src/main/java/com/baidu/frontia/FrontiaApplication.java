/* Stand-in for the push SDK's (Frontia) application base class: the SDK set itself up there; the stand-in has nothing to set up. */
package com.baidu.frontia;

import android.app.Application;

public class FrontiaApplication extends Application {
}
