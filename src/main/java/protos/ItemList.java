package protos;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class ItemList extends n4.h_2 implements n4.q_2 {
    public List<Item> items;
    public byte memoizedIsInitialized;
    public int memoizedSerializedSize;
    public final n4.c_2 unknownFields;
    public static n4.b PARSER = new n4.b() {
        @Override
        public final Object a(n4.d_2 input, n4.f_2 extensionRegistry) throws n4.j_2 {
            return new ItemList(input, extensionRegistry);
        }
    };
    public static final ItemList DEFAULT_INSTANCE;
    
    public ItemList(final n4.h_2.a_2 builder) {
        super(builder);
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
        this.unknownFields = builder.b_3;
    }
    
    public ItemList() {
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
        this.unknownFields = n4.c_2.b;
    }
    
    public ItemList(final n4.d_2 input, final n4.f_2 extensionRegistry) throws n4.j_2 {
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
        this.items = Collections.emptyList();
        final n4.c_2.b unknownFields = new n4.c_2.b();
        final n4.e_2 unknownFieldsOutput = n4.e_2.k(unknownFields, 1);
        boolean done = false;
        int mutableBits = 0;
        try {
            while (!done) {
                final int tag = input.o();
                switch (tag) {
                    case 0: {
                        done = true;
                        continue;
                    }
                    case 10: {
                        if ((mutableBits & 0x1) != 0x1) {
                            this.items = new ArrayList<Item>();
                            mutableBits |= 0x1;
                        }
                        this.items.add(input.h(Item.PARSER, extensionRegistry));
                        continue;
                    }
                    default: {
                        if (!input.r(tag, unknownFieldsOutput)) {
                            done = true;
                            continue;
                        }
                        continue;
                    }
                }
            }
        }
        catch (n4.j_2 cause) {
            cause.b = this;
            throw cause;
        }
        catch (IOException cause2) {
            final n4.j_2 ex = new n4.j_2(cause2.getMessage());
            ex.b = this;
            throw ex;
        }
        finally {
            if ((mutableBits & 0x1) == 0x1) {
                this.items = Collections.unmodifiableList((List<? extends Item>)this.items);
            }
            try {
                unknownFieldsOutput.j();
            }
            catch (IOException ex2) {}
            finally {
                this.unknownFields = unknownFields.c();
            }
        }
    }
    
    public static Builder newBuilder(final ItemList prototype) {
        final Builder toBuilder = new Builder();
        toBuilder.mergeFrom(prototype);
        return toBuilder;
    }
    
    @Override
    public final n4.p_2.a_2 c() {
        return new Builder();
    }
    
    @Override
    public final void d(final n4.e_2 output) {
        this.a();
        for (int i = 0; i < this.items.size(); ++i) {
            output.q(1, this.items.get(i));
        }
        output.t(this.unknownFields);
    }
    
    @Override
    public final int a() {
        int n = this.memoizedSerializedSize;
        if (n != -1) {
            return n;
        }
        n = 0;
        for (int i = 0; i < this.items.size(); ++i) {
            n += n4.e_2.e(1, this.items.get(i));
        }
        return this.memoizedSerializedSize = n + this.unknownFields.size();
    }
    
    @Override
    public final n4.p_2.a_2 g() {
        return newBuilder(this);
    }
    
    @Override
    public final boolean h() {
        final byte memoizedIsInitialized = this.memoizedIsInitialized;
        if (memoizedIsInitialized == 1) {
            return true;
        }
        if (memoizedIsInitialized == 0) {
            return false;
        }
        this.memoizedIsInitialized = 1;
        return true;
    }
    
    public final Builder toBuilder() {
        return newBuilder(this);
    }
    
    static {
        DEFAULT_INSTANCE = new ItemList();
        ItemList.DEFAULT_INSTANCE.items = Collections.emptyList();
    }
    
    public static final class Builder extends n4.h_2.a_2 implements n4.q_2
    {
        public List<Item> items;
        public int bitField0;
        
        public Builder() {
            this.items = Collections.emptyList();
        }
        
        @Override
        public final n4.p_2 b() {
            final ItemList partial = this.buildPartial();
            if (partial.h()) {
                return partial;
            }
            throw new n4.v_2();
        }
        
        @Override
        public final Object clone() {
            final Builder builder = new Builder();
            builder.mergeFrom(this.buildPartial());
            return builder;
        }
        
        @Override
        public final n4.h_2.a_2 j_3() {
            final Builder builder = new Builder();
            builder.mergeFrom(this.buildPartial());
            return builder;
        }
        
        public final ItemList buildPartial() {
            final ItemList list = new ItemList(this);
            if ((this.bitField0 & 0x1) == 0x1) {
                this.items = Collections.unmodifiableList(this.items);
                this.bitField0 &= 0xFFFFFFFE;
            }
            list.items = this.items;
            return list;
        }
        
        public final Builder mergeFrom(final ItemList itemList) {
            if (itemList == ItemList.DEFAULT_INSTANCE) {
                return this;
            }
            if (!itemList.items.isEmpty()) {
                if (this.items.isEmpty()) {
                    this.items = itemList.items;
                    this.bitField0 &= 0xFFFFFFFE;
                }
                else {
                    if ((this.bitField0 & 0x1) != 0x1) {
                        this.items = new ArrayList<Item>(this.items);
                        this.bitField0 |= 0x1;
                    }
                    this.items.addAll(itemList.items);
                }
            }
            this.b_3 = this.b_3.e(itemList.unknownFields);
            return this;
        }
        
        public final Builder parseAndMerge(final n4.d_2 codedInputStream, final n4.f_2 extensionRegistry) throws n4.j_2 {
            ItemList list = null;
            try {
                Objects.requireNonNull(ItemList.PARSER);
                list = new ItemList(codedInputStream, extensionRegistry);
            }
            catch (n4.j_2 ex) {
                list = (ItemList)ex.b;
                throw ex;
            }
            finally {
                if (list != null) {
                    this.mergeFrom(list);
                }
            }
            return this;
        }
        
        @Override
        public final n4.p_2.a_2 e(final n4.d_2 codedInputStream, final n4.f_2 extensionRegistry) throws n4.j_2 {
            this.parseAndMerge(codedInputStream, extensionRegistry);
            return this;
        }
        
        @Override
        public final n4.a_2.a_3 i_4(final n4.d_2 codedInputStream, final n4.f_2 extensionRegistry) throws n4.j_2 {
            this.parseAndMerge(codedInputStream, extensionRegistry);
            return this;
        }
        
        @Override
        public final n4.h_2.a_2 k(final n4.h_2 message) {
            this.mergeFrom((ItemList)message);
            return this;
        }
    }
}
