package protos;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.UninitializedMessageException;

public final class ItemList extends GeneratedMessageLite implements MessageLiteOrBuilder {
    public List<Item> items;
    public byte memoizedIsInitialized;
    public int memoizedSerializedSize;
    public final ByteString unknownFields;
    public static AbstractParser PARSER = new AbstractParser() {
        @Override
        public final Object parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return new ItemList(input, extensionRegistry);
        }
    };
    public static final ItemList DEFAULT_INSTANCE;
    
    public ItemList(final Builder builder) {
        super(builder);
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
        this.unknownFields = builder.getUnknownFields();
    }
    
    public ItemList() {
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
        this.unknownFields = ByteString.EMPTY;
    }
    
    public ItemList(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
        this.items = Collections.emptyList();
        final ByteString.Output unknownFields = ByteString.newOutput();
        final CodedOutputStream unknownFieldsOutput = CodedOutputStream.newInstance(unknownFields, 1);
        boolean done = false;
        int mutableBits = 0;
        try {
            while (!done) {
                final int tag = input.readTag();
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
                        this.items.add(input.readMessage(Item.PARSER, extensionRegistry));
                        continue;
                    }
                    default: {
                        if (!input.skipField(tag, unknownFieldsOutput)) {
                            done = true;
                            continue;
                        }
                        continue;
                    }
                }
            }
        }
        catch (InvalidProtocolBufferException cause) {
            cause.setUnfinishedMessage(this);
            throw cause;
        }
        catch (IOException cause) {
            final InvalidProtocolBufferException ex = new InvalidProtocolBufferException(cause.getMessage());
            ex.setUnfinishedMessage(this);
            throw ex;
        }
        finally {
            if ((mutableBits & 0x1) == 0x1) {
                this.items = Collections.unmodifiableList((List<? extends Item>)this.items);
            }
            try {
                unknownFieldsOutput.flush();
            }
            catch (IOException ignored) {}
            finally {
                this.unknownFields = unknownFields.toByteString();
            }
        }
    }
    
    public static Builder newBuilder(final ItemList prototype) {
        final Builder builder = new Builder();
        builder.mergeFrom(prototype);
        return builder;
    }
    
    @Override
    public final Builder newBuilderForType() {
        return new Builder();
    }
    
    @Override
    public final void writeTo(final CodedOutputStream output) throws IOException {
        this.getSerializedSize();
        for (int i = 0; i < this.items.size(); ++i) {
            output.writeMessage(1, this.items.get(i));
        }
        output.writeRawBytes(this.unknownFields);
    }
    
    @Override
    public final int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        for (int i = 0; i < this.items.size(); ++i) {
            size += CodedOutputStream.computeMessageSize(1, this.items.get(i));
        }
        return this.memoizedSerializedSize = size + this.unknownFields.size();
    }
    
    @Override
    public final boolean isInitialized() {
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
    
    @Override
    public final Builder toBuilder() {
        return newBuilder(this);
    }

    @Override
    public final ItemList getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }
    
    static {
        DEFAULT_INSTANCE = new ItemList();
        ItemList.DEFAULT_INSTANCE.items = Collections.emptyList();
    }
    
    public static final class Builder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder
    {
        public List<Item> items;
        public int bitField0;
        
        public Builder() {
            this.items = Collections.emptyList();
        }
        
        @Override
        public final ItemList build() {
            final ItemList partial = this.buildPartial();
            if (partial.isInitialized()) {
                return partial;
            }
            throw new UninitializedMessageException(partial);
        }
        
        @Override
        public final Builder clone() {
            final Builder builder = new Builder();
            builder.mergeFrom(this.buildPartial());
            return builder;
        }
        
        @Override
        public final ItemList getDefaultInstanceForType() {
            return ItemList.DEFAULT_INSTANCE;
        }
        
        @Override
        public final boolean isInitialized() {
            return true;
        }
        
        public final ItemList buildPartial() {
            final ItemList result = new ItemList(this);
            if ((this.bitField0 & 0x1) == 0x1) {
                this.items = Collections.unmodifiableList(this.items);
                this.bitField0 &= 0xFFFFFFFE;
            }
            result.items = this.items;
            return result;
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
            this.setUnknownFields(this.getUnknownFields().concat(itemList.unknownFields));
            return this;
        }
        
        public final Builder parseAndMerge(final CodedInputStream codedInputStream, final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            ItemList parsed = null;
            try {
                Objects.requireNonNull(ItemList.PARSER);
                parsed = new ItemList(codedInputStream, extensionRegistry);
            }
            catch (InvalidProtocolBufferException ex) {
                parsed = (ItemList)ex.getUnfinishedMessage();
                throw ex;
            }
            finally {
                if (parsed != null) {
                    this.mergeFrom(parsed);
                }
            }
            return this;
        }
        
        @Override
        public final Builder mergeFrom(final CodedInputStream codedInputStream, final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this.parseAndMerge(codedInputStream, extensionRegistry);
            return this;
        }
        
        @Override
        public final GeneratedMessageLite.Builder mergeFrom(final GeneratedMessageLite message) {
            this.mergeFrom((ItemList)message);
            return this;
        }
    }
}
