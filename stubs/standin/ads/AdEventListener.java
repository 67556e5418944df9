// Stand-in: the events of the plain ad network that serves the ad types naming none (1, 4 and 7).
package standin.ads;

public abstract class AdEventListener {
    public void onLoaded() {
    }

    public void onError(String message, int code) {
    }

    public void onShown() {
    }

    public void onClicked() {
    }

    public void onClosed() {
    }
}
