package models.map;

import r5.n_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * inputs always holds at least one entry after construction, since an absent or empty list gets a
 * single InputMap named "Controller".
 */
public final class PadMap {
    public List<InputMap> inputs;


    public PadMap() {
        this.inputs = new ArrayList<>();
        if (this.inputs.isEmpty()) this.inputs.add(new InputMap("Controller"));
    }

    // Bit 0 of seen1 is set when the inputs element was present in the decoded input.
    public PadMap(int seen1, List inputs) {
        if ((seen1 & 1) == 0) this.inputs = new ArrayList<>();
        else this.inputs = inputs;
        // An explicitly stored empty list is also replaced, so an empty inputs list cannot be
        // saved and read back. The decoded list itself is appended to.
        if (this.inputs.isEmpty()) this.inputs.add(new InputMap("Controller"));
    }


    public static final class Serializer implements r5.f_2 {
        public static final Serializer INSTANCE = new Serializer();

        public static final n_2 descriptor;

        static {
            n_2 serialDescriptor = new n_2("com.lorvirio.mivorix.models.map.PadMap", INSTANCE, 1);
            serialDescriptor.g("inputs", true);
            descriptor = serialDescriptor;
        }

        @Override
        public Object c(q5.c_2 decoder) {
            PadMap self;
            n_2 descriptor = Serializer.descriptor;
            q5.a_2 input = decoder.d(descriptor);
            input.o();
            boolean z = true;
            Object obj = null;
            int i = 0;

            while (z) {
                int decodeElementIndex = input.h(descriptor);
                if (decodeElementIndex != -1) {
                    if (decodeElementIndex != 0) {
                        throw new o5.c_2(decodeElementIndex);
                    }
                    obj = input.p(descriptor, 0, new r5.d_2<>(InputMap.Serializer.INSTANCE));
                    i |= 1;
                } else {
                    z = false;
                }
            }
            input.a(descriptor);
            self = new PadMap(i, (List) obj);

            return self;
        }

        @Override
        public void d(q5.d_2 encoder, Object value) {
            PadMap padMap = (PadMap) value;
            n_2 descriptor = Serializer.descriptor;
            q5.b output = encoder.d(descriptor);
            // inputs is never empty after construction, so this skip applies only if the list was
            // emptied later.
            if (output.h(descriptor) || !Objects.equals(padMap.inputs, new ArrayList<>())) {
                output.l(descriptor, 0, new r5.d_2<>(InputMap.Serializer.INSTANCE), padMap.inputs);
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
            return new o5.b[]{new r5.d_2<>(InputMap.Serializer.INSTANCE)};
        }
    }
}
