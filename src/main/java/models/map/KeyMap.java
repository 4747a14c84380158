package models.map;

import app.install.GamepadButton;
import r5.n_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Unlike the other maps, no defaults are filled in: absent inputs give an empty list and an absent
 * key gives 0. Without an equals or hashCode override, equality is by identity.
 */
public final class KeyMap {
    public List<GamepadButton> inputs = new ArrayList<>();
    public int key;


    public KeyMap() {
    }

    // Bit n of seen1 is set when element n was present in the decoded input.
    public KeyMap(int seen1, List inputs, int key) {
        if ((seen1 & 1) == 0) this.inputs = new ArrayList<>();
        else this.inputs = inputs;
        if ((seen1 & 2) == 0) this.key = 0;
        else this.key = key;
    }


    public static final class Serializer implements r5.f_2 {
        public static final Serializer INSTANCE = new Serializer();

        public static final n_2 descriptor;

        static {
            n_2 serialDescriptor = new n_2("com.lorvirio.mivorix.models.map.KeyMap", INSTANCE, 2);
            serialDescriptor.g("inputs", true);
            serialDescriptor.g("key", true);
            descriptor = serialDescriptor;
        }

        @Override
        public Object c(q5.c_2 decoder) {
            KeyMap self;

            n_2 descriptor = Serializer.descriptor;
            q5.a_2 input = decoder.d(descriptor);
            input.o();

            java.lang.Object o = null;
            boolean z = true;
            int i = 0;
            int i2 = 0;
            while (z) {
                int decodeElementIndex = input.h(descriptor);
                if (decodeElementIndex != -1) {
                    if (decodeElementIndex == 0) {
                        // Must match the enum serializer used in d and e().
                        r5.e_2<?> enumSerializer = new r5.e_2<>("com.lorvirio.util.DefaultInputMap", GamepadButton.values());

                        o = input.p(descriptor, 0, new r5.d_2<>(enumSerializer));
                        i |= 1;
                    } else if (decodeElementIndex == 1) {
                        i2 = input.c(descriptor, 1);
                        i |= 2;
                    } else {
                        throw new o5.c_2(decodeElementIndex);
                    }
                } else {
                    z = false;
                }
            }
            input.a(descriptor);

            self = new KeyMap(i, (List) o, i2);
            return self;
        }

        @Override
        public void d(q5.d_2 encoder, Object value) {
            KeyMap keyMap = (KeyMap) value;
            n_2 descriptor = Serializer.descriptor;
            q5.b output = encoder.d(descriptor);
            // Empty inputs and key 0 are skipped unless output.h(descriptor) is true. Both decode
            // back to the same values, so round trips keep them.
            if (output.h(descriptor) || !Objects.equals(keyMap.inputs, new ArrayList<>())) {
                output.l(descriptor, 0, new r5.d_2<>(new r5.e_2<>("com.lorvirio.util.DefaultInputMap", GamepadButton.values())), keyMap.inputs);
            }
            if (output.h(descriptor) || keyMap.key != 0) {
                output.p(descriptor, 1, keyMap.key);
            }
            output.a(descriptor);
        }

        @Override
        public p5.c_2 a() {
            return Serializer.descriptor;
        }

        @Override
        public void b() {}

        @Override
        public o5.b<?>[] e() {
            return new o5.b[]{new r5.d_2<>(new r5.e_2<>("com.lorvirio.util.DefaultInputMap", GamepadButton.values())),
                    r5.g_2.b_3};
        }
    }
}
