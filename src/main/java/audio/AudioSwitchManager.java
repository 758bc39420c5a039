package audio;

import android.content.Context;

import com.twilio.audioswitch.AudioDevice;
import com.twilio.audioswitch.AudioSwitch;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Audio routing of a call over the library's AudioSwitch. Devices are listened for from the first
 * listener or the first start(); start() takes audio focus for the call, stop() gives it back and
 * release() ends the listening.
 */
public class AudioSwitchManager {

    private final AudioSwitch audioSwitch;
    private Function2<? super List<? extends AudioDevice>, ? super AudioDevice, Unit> listener;
    private boolean listening;

    public AudioSwitchManager(Context context) {
        audioSwitch = new AudioSwitch(context);
    }

    /**
     * The listener hears of every change of the available devices, with the selected one.
     */
    public void setAvailableDevicesListener(Function2<? super List<? extends AudioDevice>, ? super AudioDevice, Unit> listener) {
        this.listener = listener;
        listen();
    }

    private void listen() {
        if (!listening) {
            listening = true;
            audioSwitch.start((devices, device) -> onDevicesChanged(devices, device));
        }
    }

    private Unit onDevicesChanged(List<? extends AudioDevice> devices, AudioDevice device) {
        if (listener != null) {
            listener.invoke(devices, device);
        }
        return Unit.INSTANCE;
    }

    public void start() {
        listen();
        audioSwitch.activate();
    }

    public void stop() {
        audioSwitch.deactivate();
    }

    public void release() {
        audioSwitch.stop();
        listening = false;
    }

    public void selectDevice(AudioDevice device) {
        audioSwitch.selectDevice(device);
    }

    public AudioDevice getSelectedDevice() {
        return audioSwitch.getSelectedAudioDevice();
    }

    public List<AudioDevice> getAvailableDevices() {
        return audioSwitch.getAvailableAudioDevices();
    }
}
